/*
 * Fetches the remote config list, applies it to AppConfigStore, and saves avoid-word settings
 * through ConfigApi. loadConfig compares the fetched baikeupdate and areaupdate values with the
 * current ones and raises the matching update flags. The BaiKe and city loaders check those flags
 * to decide whether to reload from the network. Failed or non-1 responses call loadConfig again
 * until the retry limit is reached.
 */
package com.obdenia.mm.controller;

import android.text.TextUtils;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.api.ConfigApi;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HttpResponse;

import java.util.List;

public class ConfigPresenter  extends com.oblatia.framework.biz.a.BizManager {

    ConfigApi   repository  =   new ConfigApi();
    /**
     * Shared across retries; nothing in this class resets it.
     */
    int  retryCount  =0;
    public  ConfigPresenter(){}

    /**
     * 加载配置表
     */
    public  void  loadConfig( ){
        // With three failures, attempts run at counts 0, 1 and 2, and the call at count 3 does
        // nothing, logging nothing.
        if (retryCount<3) {
            execute("getConfig", new com.oblatia.sdk.common.task.task.BackgroundTask() {
                @Override
                public void run() {
                    com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ConfigMode>>> httpResponse = repository.initialize();
                    if (httpResponse.isSuccess()) {
                        //请求成功
                        if (httpResponse.getResult().getSign() == 1) {
                            //成功
                            //检测数据是否不同
                            if (!ConfigMode.getAttribute(httpResponse.getResult().getD(), "baikeupdate").equals(ConfigMode.getBaikeupdate())) {
                                //百科更新
                                AppConfigStore.getInstance().setBaikeUpdateTime(true);
                            }
                            // A differing value sets its flag to true; an equal value leaves the
                            // flag as it was, so an earlier raise stays until a loader's network
                            // refresh clears it.
                            if (!ConfigMode.getAttribute(httpResponse.getResult().getD(), "areaupdate").equals(ConfigMode.getAttribute("areaupdate"))) {
                                //地址更新
                                AppConfigStore.getInstance().setAreaUpdateTime(true);
                            }
                            // A stored token is kept; t1 is saved only when none exists.
                            if (TextUtils.isEmpty(AppConfigStore.getInstance().getToken())) {
                                //本地没有Token时保存t1
                                AppConfigStore.getInstance().setToken(ConfigMode.getAttribute(httpResponse.getResult().getD(), "t1"));
                            }
                            AppConfigStore.getInstance().setAppConfigs(httpResponse.getResult().getD());
                        } else {
                            //服务器有异常数据, 重新请求
                            retryCount++;
                            // A sign other than 1 counts as a failure and retries at once, with no
                            // delay between attempts.
                            loadConfig();
                        }
                    } else {
                        //请求失败
                        LogUtils.debug("" + httpResponse.getStatusCode());
                        LogUtils.debug("" + httpResponse.getException().getMessage());
                        LogUtils.debug("" + httpResponse.getBody());

                        //请求失败, 重新请求
                        retryCount++;
                        loadConfig();
                    }
                }
            });
        }
    }

    /**
     * 保存忌口词汇
     * @param tag
     * @param str
     */
    public  void  saveAvoidMsg( final String  tag,final String  str){
        execute("setAvoidMsg", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // Writes tag and string through updateConfig with no result check and no event.
                repository.updateConfig(tag, str);
            }
        });
    }

}
