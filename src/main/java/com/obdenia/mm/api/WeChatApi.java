/*
 * Calls the WeChat OAuth web endpoints to swap an authorization code for an access token and to
 * fetch user info. Both methods build a query map and call the base API's send without a parser,
 * so the body comes back as a String inside an HttpResult. They print and swallow request errors
 * and return the empty HttpResult instead.
 */
package com.obdenia.mm.api;

import android.content.Context;

import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.obdenia.mm.tools.AppPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WeChatApi extends com.oblatia.framework.biz.c.BaseApi {
    com.oblatia.framework.biz.a.BizManager bizHelper = new com.oblatia.framework.biz.a.BizManager();
    private Context context;

    private AppPreferences deviceInfo;

    public WeChatApi(Context context) {
        this.context = context;

        deviceInfo = new AppPreferences(context);
    }


    /**
     * Each argument is concatenated with "", so a null becomes the text "null" in the query rather
     * than a missing key. grant_type is fixed to authorization_code, as the code exchange
     * requires.
     */
    public com.oblatia.sdk.common.http.HttpResult<String> fetchAccessToken(String appid, String appSecret, String code) {
        com.oblatia.sdk.common.http.HttpResult<String> response = new com.oblatia.sdk.common.http.HttpResult<>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid + "");
        map.put("secret", appSecret + "");
        map.put("code", code + "");
        map.put("grant_type", "authorization_code");
        try {
            response = send(httpHelper, url, 0, new com.oblatia.sdk.common.http.RequestParams(map));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Expects the access_token and openid carried by the access-token response; the caller has to
     * parse them out of that raw text first.
     */
    public com.oblatia.sdk.common.http.HttpResult<String> fetchUserInfo(String openid, String accessToken) {
        com.oblatia.sdk.common.http.HttpResult<String> response = new com.oblatia.sdk.common.http.HttpResult<>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "https://api.weixin.qq.com/sns/userinfo";
        Map<String, String> map = new HashMap<>();
        map.put("access_token", accessToken + "");
        map.put("openid", openid + "");
        try {
            response = send(httpHelper, url, 0, new com.oblatia.sdk.common.http.RequestParams(map));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns null rather than a protocol, unlike TipsBaseRepository, which returns a
     * TipsProtocol.
     */
    @Override
    public HttpBizProtocol getProtocol() {
        return null;
    }
}
