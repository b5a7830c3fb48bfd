package com.obdenia.mm.api;

import android.content.Context;

import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.RequestParams;
import com.obdenia.mm.controller.LoginController;
import com.obdenia.mm.tools.AppPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QqUserApi extends com.oblatia.framework.biz.c.BaseApi {
    com.oblatia.framework.biz.a.BizManager bizManager;
    private static final String LOGIN_URL = "https://graph.qq.com/user/get_simple_userinfo";
    private Context context;
    private LoginController accountStore;
    private AppPreferences deviceTools;

    public QqUserApi(Context context) {
        bizManager = new com.oblatia.framework.biz.a.BizManager();
        this.context = context;
        accountStore = new LoginController(this.context);
        deviceTools = new AppPreferences(this.context);
    }

    public com.oblatia.sdk.common.http.HttpResult<String> getQqUserInfo(String access_token,String oauth_consumer_key,String openid) {
        com.oblatia.sdk.common.http.HttpResult<String> sar = new com.oblatia.sdk.common.http.HttpResult<String>();
        HttpHelper httpHelper = new HttpHelper();
        String url = LOGIN_URL;
        Map<String, String> param = new HashMap<String, String>();
        param.put("access_token", ""+access_token);
        param.put("oauth_consumer_key", ""+oauth_consumer_key);
        param.put("openid", ""+openid);
        RequestParams par = new RequestParams(param);
        try {
            sar = send(httpHelper, url, 0, par);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return sar;
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return null;
    }

}
