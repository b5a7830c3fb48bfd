/*
 * Loads the home container from the home service and keeps a response as JSON in a local cache.
 * getHomeContainer makes the network call through the inherited send. cacheHomeContainer and
 * getCachedHomeContainer write and read a single cache entry keyed by the bare endpoint URL, so
 * the cache does not tell apart requests made with different rows, area or page values. Failures
 * are printed and swallowed: the network call then returns an empty HttpResult, and the cache read
 * returns null.
 */
package com.obdenia.mm.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.model.HomeContainerMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.JsonCacheModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HomeApi extends com.oblatia.framework.biz.c.BaseApi {

    JsonCacheDao dao = new JsonCacheDao();

    /*
    *读缓存
    * */
    public HttpResponse<HomeContainerMode> getCachedHomeContainer() {
        // The key is the endpoint URL without any query, the same string cacheHomeContainer uses.
        JsonCacheModel jsonCacheModel = dao.getByUrl("http://home.service.example/index/get");
        HttpResponse<HomeContainerMode> httpResponse = null;
        // A missing entry, or one with null or empty JSON, gives null.
        if (jsonCacheModel != null && !TextUtils.isEmpty(jsonCacheModel.getJson())) {
            httpResponse = new HttpResponse<>();
            try {
                httpResponse = JSON.parseObject(jsonCacheModel.getJson(),
                        new TypeReference<HttpResponse<HomeContainerMode>>() {
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // Resetting to null keeps the placeholder made just above from reaching the caller
                // when the stored JSON fails to parse.
                httpResponse = null;
            }
        } else {
            httpResponse = null;
        }
        return httpResponse;
    }


    /*
   * 获取homecontainer
   * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HomeContainerMode>> getHomeContainer(int
                                                                                            rows, String
                                                                                                  area,
                                                                                          int p) {
        HttpHelper helper = new HttpHelper();
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        Map<String, String> params = new HashMap<String, String>();
        // rows and p go out as decimal strings, and area is passed as given, even if null.
        params.put("rows", "" + rows);
        params.put("area", area);
        params.put("p", "" + p);
        com.oblatia.sdk.common.http.RequestParams requestParams = new com.oblatia.sdk.common.http.RequestParams(params);
        try {
            // Flag 0, as for the other lookups in these API classes.
            result = send(helper, "http://home.service.example/index/get", 0, requestParams, new HttpResponseParser() {
                        @Override
                        public HttpResponse<HomeContainerMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<HomeContainerMode> parseBody(String strJson)
                                throws ParseException {

                            return JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<HomeContainerMode>>() {
                                    }
                            );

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
        return result;
    }

    /*存缓存*/
    public void cacheHomeContainer(HttpResponse<HomeContainerMode> homeContainerModeHttpResponse) {
        // Saved under the bare URL, so the stored copy does not record which rows, area or page
        // produced it.
        JsonCacheModel model = new JsonCacheModel("http://home.service.example/index/get", JSON.toJSONString
                (homeContainerModeHttpResponse));
        dao.save(model);
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }
}
