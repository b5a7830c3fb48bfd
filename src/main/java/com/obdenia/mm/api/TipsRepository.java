/*
 * Fetches tip containers and single tip items over HTTP, and keeps tip types and serialized
 * container responses in local stores. Each fetch method builds a query map and wraps fastjson
 * parsing of the body into the generic HttpResponse type in an anonymous HttpResponseParser. It
 * hands both to send from the base API. Failures are printed and swallowed, so each fetch returns
 * an empty HttpResult rather than null. loadCachedContainer and cacheContainer round-trip a
 * container response as JSON keyed by its URL.
 */
package com.obdenia.mm.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.cache.TipsTypeDao;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.JsonCacheModel;
import com.obdenia.mm.model.TipsContainerMode;
import com.obdenia.mm.model.TipsItemMode;
import com.obdenia.mm.model.TipsTypeMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsRepository extends TipsBaseRepository {

    /**
     * Local store for tip types; read by getTipsTypes and written by saveTipsTypes.
     */
    TipsTypeDao typeStore = new TipsTypeDao();
    /**
     * Local store of raw JSON keyed by URL, shared by the two cache methods below.
     */
    JsonCacheDao cacheStore = new JsonCacheDao();

    public TipsRepository() {
    }

    public List<TipsTypeMode> getTipsTypes() {
        return typeStore.getAll();
    }

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<TipsContainerMode>> fetchDefaultContainer() {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<TipsContainerMode>> response = new com.oblatia.sdk.common.http.HttpResult<>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://content.example/sticker/getid";
        Map<String, String> map = new HashMap<>();
        // Same endpoint as fetchTipsContainer, but with a fixed tid of "0" and no "p" page
        // parameter.
        map.put("tid", "0");
        // The anonymous TypeReference keeps the generic HttpResponse<TipsContainerMode> type at
        // runtime, so fastjson builds the nested container instead of a plain map.
        HttpResponseParser parser = new HttpResponseParser() {
            @Override
            public Object parse(String res) throws ParseException {
                return parseContainer(res);
            }

            public HttpResponse<TipsContainerMode> parseContainer(String res) throws ParseException {
                return JSON.parseObject(res, new TypeReference<HttpResponse<TipsContainerMode>>() {
                });
            }
        };
        // On ParseException, IOException or HttpException the trace is printed and the empty
        // HttpResult created above is returned, so callers must check its contents rather than
        // test for null.
        try {
            response = send(httpHelper, url, 0, new com.oblatia.sdk.common.http.RequestParams(map), parser);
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
     * Requests one page of containers for a tip type; both ints go out as decimal strings, e.g.
     * tipsTypeId 5 and pageNo 2 send tid=5 and p=2.
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<TipsContainerMode>> fetchTipsContainer(int tipsTypeId, int pageNo) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<TipsContainerMode>> response = new com.oblatia.sdk.common.http.HttpResult<>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://content.example/sticker/getid";
        Map<String, String> map = new HashMap<>();
        map.put("tid", (tipsTypeId) + "");
        map.put("p", pageNo + "");
        HttpResponseParser parser = new HttpResponseParser() {
            @Override
            public Object parse(String res) throws ParseException {
                return parseContainer(res);
            }

            public HttpResponse<TipsContainerMode> parseContainer(String res) throws ParseException {
                return JSON.parseObject(res, new TypeReference<HttpResponse<TipsContainerMode>>() {
                });
            }
        };
        try {
            response = send(httpHelper, url, 0, new com.oblatia.sdk.common.http.RequestParams(map), parser);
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
     * uId is put into the map as is, unlike the int arguments in the other fetches, which are
     * turned into text with + "".
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<TipsItemMode>> fetchTipsItem(String uId) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<TipsItemMode>> response = new com.oblatia.sdk.common.http.HttpResult<>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://content.example/sticker/getfenxiang";
        Map<String, String> map = new HashMap<>();
        map.put("id", uId);
        HttpResponseParser parser = new HttpResponseParser() {
            @Override
            public Object parse(String res) throws ParseException {
                return parseItem(res);
            }

            public HttpResponse<TipsItemMode> parseItem(String res) throws ParseException {
                return JSON.parseObject(res, new TypeReference<HttpResponse<TipsItemMode>>() {
                });
            }
        };
        try {
            response = send(httpHelper, url, 0, new com.oblatia.sdk.common.http.RequestParams(map), parser);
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
     * Delegates to the type store's saveIfAbsent and returns its boolean result.
     */
    public boolean saveTipsTypes(List<TipsTypeMode> tipsTypeModes) {
        return typeStore.saveIfAbsent(tipsTypeModes);
    }


    // Returns null when nothing is cached for the url or the cached json cannot be parsed
    public HttpResponse<TipsContainerMode> loadCachedContainer(String url) {
        HttpResponse<TipsContainerMode> mode = null;
        JsonCacheModel cache = cacheStore.getByUrl(url);
        // A missing row and an empty json string both fall through to the null result.
        if (cache != null && !TextUtils.isEmpty(cache.getJson())) {
            mode = new HttpResponse<TipsContainerMode>();
            try {
                String resultJson = cache.getJson();

                // The placeholder created above is replaced by whatever fastjson parses from the
                // cached text.
                mode = JSON.parseObject(resultJson, new TypeReference<HttpResponse<TipsContainerMode>>() {
                });
            } catch (Exception e) {
                // Any parse failure resets mode to null, so callers see a bad cache entry the same
                // way as no entry.
                e.printStackTrace();
                mode = null;
            }
        }
        return mode;
    }

    /**
     * Serializes the whole response with fastjson and saves it under url, in the form that
     * loadCachedContainer parses back.
     */
    public void cacheContainer(String url, HttpResponse<TipsContainerMode> data) {
        cacheStore.save(new JsonCacheModel(url, JSON.toJSONString(data)));
    }

}
