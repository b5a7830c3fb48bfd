/*
 * Account-binding calls that share one parser. It reads sign from the JSON body and decodes d as
 * the class the call supplied when sign is 1, and as ResponseMsg otherwise, so callers check sign
 * before casting d. Both calls return the pre-built HttpResult when a parse, IO or HTTP error is
 * caught.
 */
package com.obdenia.mm.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号绑定。d 在 sign 为 1 时按各接口的数据解析，否则为 HttpResponse.ResponseMsg。
 */
public class BindingBiz extends com.oblatia.framework.biz.c.BaseApi {

    public BindingBiz(Context context) {
    }

    /**
     * 获取已绑定的账号
     * @return sign 为 1 时 d 为 BindingListMode
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>> fetchBindingList() {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>>();
        HttpHelper httpHelper = new HttpHelper();
        try {
            result = send(httpHelper, "http://accounts.example/user/getbind", 0,
                    new com.oblatia.sdk.common.http.RequestParams(new HashMap<String, String>()),
                    new BindingParser(BindingListMode.class));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 绑定账号
     * @param openid 手机号，或第三方应用提供的openId
     * @param validate 短信验证码（第三方绑定时为空）
     * @param ltype 绑定类型：第三方登陆类型，手机为 "4"
     * @param js 第三方应用提供的js值（手机绑定时为空）
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>> bindAccount(String openid, String validate,
                                                                           String ltype, String js) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<Object>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> maps = new HashMap<String, String>();
        // Each value is prefixed with an empty string, so a null argument is sent as the text null
        // rather than left out.
        maps.put("openid", "" + openid);
        maps.put("validate", "" + validate);
        maps.put("ltype", "" + ltype);
        maps.put("js", "" + js);
        try {
            // Unlike fetchBindingList, this passes 1 as the third argument, and its success body
            // is a ResponseMsg rather than a binding list.
            result = send(httpHelper, "http://accounts.example/user/bind", 1,
                    new com.oblatia.sdk.common.http.RequestParams(maps),
                    new BindingParser(HttpResponse.ResponseMsg.class));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds only the success class; the type used for d is chosen again for each response from its
     * sign.
     */
    static class BindingParser implements HttpResponseParser<HttpResponse<Object>> {
        Class<?> successType;

        BindingParser(Class<?> successType) {
            this.successType = successType;
        }

        @Override
        public HttpResponse<Object> parse(String response) throws ParseException {
            JSONObject jso = JSONObject.parseObject(response);
            // getIntValue gives 0 when sign is absent, so such a body is treated as a failure. For
            // example, sign 1 in fetchBindingList makes d a BindingListMode, while sign 0 makes it
            // a ResponseMsg.
            int sign = jso.getIntValue("sign");
            HttpResponse<Object> data = new HttpResponse<Object>();
            data.setSign(sign);
            // fastjson's getObject converts d into the chosen class; a missing d key leaves it
            // null.
            data.setD(jso.getObject("d", sign == 1 ? successType : HttpResponse.ResponseMsg.class));
            return data;
        }
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }
}
