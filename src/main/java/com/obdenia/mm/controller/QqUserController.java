/*
 * Fetches a QQ user's profile as a raw string through QqUserApi, posts it on the default EventBus
 * in a StatusInfo with the token, and stores it in AppPreferences. Failures are only logged.
 */
package com.obdenia.mm.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.ModelEvent.StatusInfo;
import com.obdenia.mm.api.QqUserApi;
import com.obdenia.mm.tools.AppPreferences;

import de.greenrobot.event.EventBus;

public class QqUserController extends com.oblatia.framework.biz.a.BizManager {

    QqUserApi qqRepository;
    AppPreferences userPrefs;

    public QqUserController(Context context) {
        qqRepository = new QqUserApi(context);
        userPrefs = new AppPreferences(context);
    }

    /**
     * 获取QQ用户数据
     */
    public void loadQqUser(final String openId, final String appId, final String token) {
        this.execute("getQQUser", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {

                com.oblatia.sdk.common.http.HttpResult<String> resultHttpResponse = qqRepository.getQqUserInfo(openId, appId, token);

                if (resultHttpResponse.isSuccess()) {
                    // The status is fixed at 1 on this branch, and the response string is passed
                    // on unparsed.
                    StatusInfo statusInfo = new StatusInfo(1, token, resultHttpResponse.getResult());
                    EventBus.getDefault().post(statusInfo);
                    // Storage happens after the post, and the stored value is saved only once
                    // commit runs.
                    userPrefs.setJsQQ(resultHttpResponse.getResult());
                    userPrefs.commit();
                } else {
                    LogUtils.debug(resultHttpResponse.getStatusCode() + "");
                    // getException() must be non-null here.
                    LogUtils.debug(resultHttpResponse.getException().getMessage() + "");
                    LogUtils.debug(resultHttpResponse.getBody() + "");
                }
            }
        });
    }
}
