/*
 * Runs a two-step WeChat sign-in. requestAccessToken exchanges the app id, secret and code for a
 * token, reads access_token and openid from the JSON reply into fields, and then calls
 * requestUserInfo. requestUserInfo fetches the profile JSON, saves it with setJsWX and posts
 * StatusInfo(2, openId, json) on EventBus. A failure at either step is only logged or printed, so
 * no event is posted. A reply that lacks either key makes getString throw JSONException, which
 * stops the chain before the profile request.
 */
package com.obdenia.mm.controller;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.ModelEvent.StatusInfo;
import com.obdenia.mm.api.WeChatApi;
import com.obdenia.mm.tools.AppPreferences;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatLoginController extends com.oblatia.framework.biz.a.BizManager {

    int retryCount = 0;
    WeChatApi wechatApi;
    String accessToken;
    String openId;
    private AppPreferences sessionManager;

    public WechatLoginController(Context context) {
        retryCount = retryCount;
        this.wechatApi = new WeChatApi(context);
        // This controller builds its own AppPreferences from the context instead of using
        // AppPreferences.getInstance().
        sessionManager = new AppPreferences(context);
    }

    public void requestAccessToken(final String appId, final String secret, final String code) {
        execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = wechatApi.fetchAccessToken(appId, secret, code);
                if (vs.isSuccess()) {
                    JSONObject jsStr;
                    try {
                        jsStr = new JSONObject((String) vs.getResult());
                        accessToken = jsStr.getString("access_token");
                        openId = jsStr.getString("openid");
                        // The profile request is queued as a second execute task rather than run
                        // inline, and it starts only after both keys have been parsed.
                        requestUserInfo(openId, accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.debug("" + vs.getStatusCode());
                    LogUtils.debug("" + vs.getException().getMessage());
                    LogUtils.debug("" + vs.getBody());
                }
            }
        });
    }

    public void requestUserInfo(final String openId, final String accessToken) {
        execute("getUserInfo", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = wechatApi.fetchUserInfo(openId, accessToken);
                if (vs.isSuccess()) {
                    LogUtils.debug((String) vs.getResult());
                    sessionManager.setJsWX((String)vs.getResult());
                    // The event carries status 2, the openId and the raw profile JSON string, and
                    // the same JSON was stored in preferences just before it is posted.
                    EventBus.getDefault().post(new StatusInfo(2, openId, (String)vs.getResult()));
                } else {
                    LogUtils.debug("" + vs.getStatusCode());
                    LogUtils.debug("" + vs.getException().getMessage());
                    LogUtils.debug("" + vs.getBody());
                }
            }
        });
    }

}
