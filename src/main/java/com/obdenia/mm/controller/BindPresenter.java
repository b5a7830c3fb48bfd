/*
 * Runs third-party binding requests through BindingBiz and reports outcomes on the default
 * EventBus. loadBindList posts the payload only on a successful request with sign 1 and only logs
 * a failed request. bind posts a BindResultEvent on every outcome: it carries the server message
 * when the sign is not 1, and the network_broken string when the request fails.
 */
package com.obdenia.mm.controller;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.R;
import com.obdenia.mm.ModelEvent.BindResultEvent;
import com.obdenia.mm.api.BindingBiz;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

public class BindPresenter  extends com.oblatia.framework.biz.a.BizManager {
    /**
     * Built once per presenter with the application context from AppContext.
     */
    BindingBiz  bindRepository  =   new BindingBiz(AppContext.getInstance());

    public BindPresenter(){

    }


    /**
     * 获取第三方绑定
     */
    public void loadBindList(){
        execute("getBindList", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>> httpResponse =bindRepository.fetchBindingList();
                // A successful request with a sign other than 1 posts nothing, so subscribers only
                // hear about a usable list.
                if (httpResponse.isSuccess()){
                    //请求成功
                    if (httpResponse.getResult().getSign()== 1){
                        //成功
                        EventBus.getDefault().post(httpResponse.getResult().getD());
                    }
                }else {
                    // On failure the status code, exception message and body are logged and no
                    // event is posted.
                    LogUtils.debug(""+httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 绑定账号
     * @param name
     * @param passwd
     * @param tel
     * @param verifyCode
     */
    public  void  bind(final String name, final  String passwd, final String tel,final String verifyCode ){
        execute("bind", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse< Object>> httpResponse =bindRepository.bindAccount(name, passwd, tel, verifyCode);
                // When the sign is not 1 the payload is cast to HttpResponse.ResponseMsg to read
                // the message, so such responses are expected to carry that type.
                if (httpResponse.isSuccess()) {
                    //请求成功
                    if (httpResponse.getResult().getSign() == 1) {
                        //成功
                        EventBus.getDefault().post(new BindResultEvent(httpResponse.getResult().getSign()));
                    } else {
                        //错误信息
                        EventBus.getDefault().post(new BindResultEvent(httpResponse.getResult().getSign(), ((HttpResponse.ResponseMsg) httpResponse.getResult().getD()).getMsg()));
                    }
                } else {
                    // Request failed: log it and post a failed BindResultEvent.
                    LogUtils.debug("" + httpResponse.getStatusCode());
                    LogUtils.debug("" + httpResponse.getException().getMessage());
                    LogUtils.debug("" + httpResponse.getBody());
                    // Posting -1 with the network_broken string gives subscribers a result even
                    // when there is no server response.
                    EventBus.getDefault().post(new BindResultEvent(-1, AppContext.getInstance().getString(R.string.network_broken)));
                }
            }
        });
    }


}
