/*
 * Fetches and updates app configuration over HTTP. initialize sends no parameters and parses the
 * reply into a list of ConfigMode entries. updateConfig sends the sex and udid values, parses a
 * reply whose body is a string, and writes part of it to the debug log. Both call the inherited
 * send with a fixed endpoint, a numeric flag and a fastjson parser, and return a blank HttpResult
 * when one of the three caught exceptions occurs.
 */
package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ConfigApi extends com.oblatia.framework.biz.c.BaseApi {
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ConfigMode>>> initialize() {
        // Stays the return value if send throws; only a normal return from send replaces it.
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ConfigMode>>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ConfigMode>>>();
        HttpHelper httpHelper = new HttpHelper();
        try {
            // An empty map is still wrapped in RequestParams, so the request goes out with no
            // parameters.
            httpResult = send(httpHelper, "http://app.service.example/config/initialize", 0, new com.oblatia.sdk.common.http.RequestParams(
                            new HashMap<String, String>()),
                    new HttpResponseParser<HttpResponse<List<ConfigMode>>>() {
                        @Override
                        public HttpResponse<List<ConfigMode>> parse(String response) throws ParseException {
                            // TypeReference keeps List<ConfigMode> intact inside HttpResponse, so
                            // list elements are built as ConfigMode rather than generic JSON
                            // objects.
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<ConfigMode>>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }


    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>> updateConfig(String sex, String udid) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>>();
        HttpHelper httpHelper = new HttpHelper();
        HashMap<String, String> parames = new HashMap<String, String>();
        // The sex argument is sent under the key "isex", not "sex".
        parames.put("isex", sex);
        parames.put("udid", udid);
        try {
            // Flag 1 here, where initialize passes 0.
            httpResult = send(httpHelper, "http://app.service.example/config/setup", 1, new com.oblatia.sdk.common.http.RequestParams(
                            parames),
                    new HttpResponseParser<HttpResponse<String>>() {
                        @Override
                        public HttpResponse<String> parse(String response) throws ParseException {
                            HttpResponse<String> responses = JSON.parseObject(response, new TypeReference<HttpResponse<String>>() {
                            });
                            // Writes the parsed response's getD value to the debug log; the parsed
                            // object itself is returned unchanged.
                            LogUtils.debug(responses.getD());
                            return responses;
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    @Override
    public HttpBizProtocol getProtocol() {
        // Each call returns a new TipsProtocol built with true, as the other API classes in this
        // package do.
        return new TipsProtocol(true);
    }
}
