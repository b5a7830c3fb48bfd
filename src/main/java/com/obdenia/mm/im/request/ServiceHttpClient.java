/*
 * Fetches a service person's details over HTTP. It builds a query URL with the percent-encoded id
 * and sends it through the inherited send, using a parser that keeps only the "d" object of the
 * JSON reply and maps it onto ServiceInfo. Parse, IO and HTTP exceptions are printed and
 * swallowed, so the caller gets a HttpResult back in those cases: the one from send, or the
 * freshly built empty one if send threw.
 */
package com.obdenia.mm.im.request;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.im.model.ServiceInfo;

import java.io.IOException;
import java.util.HashMap;

public class ServiceHttpClient extends com.oblatia.framework.biz.c.BaseApi {

    @Override
    public HttpBizProtocol getProtocol() {
        return null;
    }

    /**
     * Callers should check the returned result rather than expect an exception, as
     * ServiceInfoLoader does with isSuccess().
     */
    public com.oblatia.sdk.common.http.HttpResult<ServiceInfo> queryService(String serviceId) {
        // Uri.encode percent-encodes the id, e.g. "a b" becomes "a%20b", so names with spaces or
        // symbols stay within the name parameter.
        String url = (new StringBuilder("http://user.shop.example").append("//user/getservice?name=").append(Uri.encode(serviceId))).toString();
        com.oblatia.sdk.common.http.HttpResult queryResponse = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper httphelper = new HttpHelper();
        try {
            // The parameter map is empty; the id travels only in the query string.
            com.oblatia.sdk.common.http.RequestParams params = new com.oblatia.sdk.common.http.RequestParams(new HashMap());
            queryResponse = send(httphelper, url, 0, params, new HttpResponseParser() {

                @Override
                public Object parse(String jsonStr) throws ParseException {
                    ServiceInfo response = this.parseServiceInfo(jsonStr);
                    return response;
                }

                public ServiceInfo parseServiceInfo(String jsonStr) throws ParseException {
                    JSONObject retJson = JSONObject.parseObject(jsonStr);
                    // The reply must hold an object under "d"; everything outside it is discarded.
                    String d = retJson.getJSONObject("d").toJSONString();
                    ServiceInfo res = null;
                    // fastjson maps the "d" JSON text onto a ServiceInfo by its field names.
                    res = JSON.parseObject(d, new TypeReference<ServiceInfo>() {});
                    return res;
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return queryResponse;
    }
}
