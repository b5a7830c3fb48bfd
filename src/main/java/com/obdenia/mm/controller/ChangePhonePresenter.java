/*
 * Submits a phone number and code through OrderTelBiz and posts a ChangePhoneEvent with the
 * server's sign and message, or one built from 3 with an empty message when the request fails.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.ModelEvent.ChangePhoneEvent;
import com.obdenia.mm.api.OrderTelBiz;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

public class ChangePhonePresenter  extends com.oblatia.framework.biz.a.BizManager  {

   OrderTelBiz  repository  =  new OrderTelBiz();

    public ChangePhonePresenter(){

    }

    /**
     * 改变绑定速约的码
     * @param tel
     * @param code
     */
    public  void  changePhone(final String tel, final String code){
        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>  httpResponse = repository.submitOrderTel(tel, code);
                // The sign is forwarded as is, so subscribers, not this method, decide what a sign
                // other than 1 means.
                if (httpResponse.isSuccess()){
                    EventBus.getDefault().post(new ChangePhoneEvent(httpResponse.getResult().getSign(), httpResponse.getResult().getD().getMsg()));
                }else {
                    EventBus.getDefault().post(new ChangePhoneEvent(3, ""));
                }
            }
        });
    }

}
