/*
 * Requests forum community data over HTTP in two forms. One is a paged listing that also takes an
 * id, area and label; the other is a paged listing filtered by area alone. Each method packs its
 * arguments into a string map and hands it to the inherited send, along with a fixed endpoint, the
 * flag 0 and a fastjson parser. It returns the HttpResult that send produced. Parse, I/O and HTTP
 * exceptions are printed and swallowed, so a failed call returns the blank HttpResult made at the
 * top of the method instead of throwing.
 */
package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.model.CommunityDetailContainer;
import com.obdenia.mm.model.HomeCommunityModel;
import com.obdenia.mm.model.HttpResponse;

import java.io.IOException;
import java.util.HashMap;

public class CommunityApi extends com.oblatia.framework.biz.c.BaseApi {

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommunityDetailContainer>> getCommunityDetail(int p, String id, int rows, String area, String label) {
        // Starts blank and is replaced only when send returns normally; after any caught exception
        // this blank object is what the caller gets.
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommunityDetailContainer>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommunityDetailContainer>>();
        // A fresh HttpHelper is made per call, so nothing request-specific is kept on the instance
        // between calls.
        HttpHelper httpHelper = new HttpHelper();
        HashMap<String, String> map = new HashMap<String, String>();
        // Integers go out as decimal text, e.g. p = 3 and rows = 10 become "3" and "10"; id, area
        // and label are stored as given, null included.
        map.put("p", p + "");
        map.put("id", id);
        map.put("rows", rows + "");
        map.put("area", area);
        map.put("label", label);
        try {
            httpResult = send(httpHelper, "http://forum.service.example/index/getcommunity", 0, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<CommunityDetailContainer>>() {
                        @Override
                        public HttpResponse<CommunityDetailContainer> parse(String response) throws ParseException {
                            // The anonymous TypeReference subclass keeps the full nested generic
                            // type, so fastjson builds a CommunityDetailContainer inside
                            // HttpResponse rather than a generic JSON map.
                            return JSON.parseObject(response, new TypeReference<HttpResponse<CommunityDetailContainer>>() {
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

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HomeCommunityModel>> getHomeCommunity(int p, int rows, String area) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<HomeCommunityModel>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HomeCommunityModel>>();
        HttpHelper httpHelper = new HttpHelper();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("p", p + "");
        map.put("rows", rows + "");
        map.put("area", area);
        try {
            // Same request pattern as getCommunityDetail, without id or label and against a
            // different endpoint path.
            httpResult = send(httpHelper, "http://forum.service.example/index/get", 0, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<HomeCommunityModel>>() {
                        @Override
                        public HttpResponse<HomeCommunityModel> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<HomeCommunityModel>>() {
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

    @Override
    public HttpBizProtocol getProtocol() {
        // Each call gives the base class a new TipsProtocol built with true.
        return new TipsProtocol(true);
    }

}
