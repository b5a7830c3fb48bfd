/*
 * Reads encyclopedia data in two ways. Four network fetches each send one request through the
 * inherited send and parse the JSON body with fastjson into an HttpResponse. Local reads use a
 * JSON cache, keyed by request address plus id, and a category table. Callers pair the two: after
 * a fetch they may store the body with cacheDetail or cacheBaiKe, and a later getCached call
 * rebuilds it from the same key. Each network method returns the HttpResult it built before its
 * try if the request fails.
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
import com.obdenia.mm.cache.BaiKeDao;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.model.BaiKeDetailMode;
import com.obdenia.mm.model.BaiKeLocMode;
import com.obdenia.mm.model.BaiKeMode;
import com.obdenia.mm.model.BaiKeProductContainer;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.JsonCacheModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百科：分类、分类详情、项目详情（网络），分类表与详情缓存（本地）
 */
public class BaiKeBiz extends com.oblatia.framework.biz.c.BaseApi {

    /**
     * One cache table serves both detail kinds; only the address prefix of the key tells a
     * category detail from a project detail.
     */
    JsonCacheDao dao = new JsonCacheDao();
    /**
     * Local category table behind getTypes, getBaiKeLocations, getBaiKe and searchBaiKe; nothing
     * in this class writes to it.
     */
    BaiKeDao baiKeDao = new BaiKeDao();

    /*
    * 获取百科分类
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<BaiKeMode>>> fetchTypes() {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<BaiKeMode>>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<BaiKeMode>>>();
        HttpHelper helper = new HttpHelper();
        try {
            // The parser uses a TypeReference so fastjson keeps BaiKeMode as the list element type
            // instead of giving untyped JSON objects.
            result = send(helper, "http://app.service.example/baike/gettype", 0,
                    new com.oblatia.sdk.common.http.RequestParams(new HashMap<String, String>()),
                    new HttpResponseParser<HttpResponse<List<BaiKeMode>>>() {
                        @Override
                        public HttpResponse<List<BaiKeMode>> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<BaiKeMode>>>() {
                            });
                        }
                    });
        } catch (ParseException e) {
            // On a parse, IO or HTTP error the trace is printed and the HttpResult built before
            // the try is returned, so callers get an object back in each case these catches cover.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
    * 获取分类详情（分类信息及其下的项目）
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeDetailMode>> fetchDetail(String id) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeDetailMode>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeDetailMode>>();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // This is the category id; getCachedDetail and cacheDetail build their key from the same
        // id.
        params.put("id", id);
        try {
            result = send(helper, "http://app.service.example/baike/getlist", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser<HttpResponse<BaiKeDetailMode>>() {
                        @Override
                        public HttpResponse<BaiKeDetailMode> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<BaiKeDetailMode>>() {
                            });
                        }
                    });
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
    * 通过项目id获取项目详情
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>> fetchBaiKe(String id) {
        // Looks up a project by its own id under the id parameter; the request and parsing are
        // shared with fetchProducts.
        return fetchProduct("http://app.service.example/baike/get", "id", id);
    }

    /*
    * 通过分类id获取该分类的项目详情
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>> fetchProducts(String pid) {
        // Same body type as fetchBaiKe, but the server is asked by category id under the pid
        // parameter.
        return fetchProduct("http://app.service.example/baike/getpid", "pid", pid);
    }

    /**
     * Shared by fetchBaiKe and fetchProducts: sends one parameter, named by key, to url and parses
     * the body as a BaiKeProductContainer response.
     */
    private com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>> fetchProduct(String url, String key, String value) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>>();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        try {
            result = send(helper, url, 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser<HttpResponse<BaiKeProductContainer>>() {
                        @Override
                        public HttpResponse<BaiKeProductContainer> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<BaiKeProductContainer>>() {
                            });
                        }
                    });
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*读缓存*/
    public HttpResponse<BaiKeDetailMode> getCachedDetail(String id) {
        // The key is the list address followed by ?id= and the id, so id 12 gives the list address
        // plus ?id=12. String.format turns a null id into the text null, so the lookup still runs.
        JsonCacheModel cacheModel = dao.getByUrl("http://app.service.example/baike/getlist" + String.format("?id=%s", id));
        HttpResponse<BaiKeDetailMode> httpResponse = null;
        // A missing row or empty JSON leaves the result null without any parsing.
        if (cacheModel != null && !TextUtils.isEmpty(cacheModel.getJson())) {
            try {
                httpResponse = JSON.parseObject(cacheModel.getJson(),
                        new TypeReference<HttpResponse<BaiKeDetailMode>>() {
                        });
            } catch (Exception e) {
                // A stored body that fastjson cannot read also comes back as null, so callers see
                // one null case for both no cache and an unreadable cache.
                e.printStackTrace();
            }
        }
        return httpResponse;
    }

    /*存缓存*/
    public void cacheDetail(String id, HttpResponse<BaiKeDetailMode> detailHttpResponse) {
        // Writes under the same key that getCachedDetail reads, with the whole response serialized
        // as JSON.
        dao.save(new JsonCacheModel("http://app.service.example/baike/getlist" + String.format("?id=%s", id),
                JSON.toJSONString(detailHttpResponse)));
    }

    /*读缓存*/
    public HttpResponse<BaiKeProductContainer> getCachedBaiKe(String id) {
        JsonCacheModel cacheModel = dao.getByUrl("http://app.service.example/baike/get" + String.format("?id=%s", id));
        HttpResponse<BaiKeProductContainer> httpResponse = null;
        if (cacheModel != null && !TextUtils.isEmpty(cacheModel.getJson())) {
            try {
                httpResponse = JSON.parseObject(cacheModel.getJson(),
                        new TypeReference<HttpResponse<BaiKeProductContainer>>() {
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return httpResponse;
    }

    /*存缓存*/
    public void cacheBaiKe(String id, HttpResponse<BaiKeProductContainer> productHttpResponse) {
        // Same scheme as cacheDetail but under the project address, so a category and a project
        // with equal ids never share a row.
        dao.save(new JsonCacheModel("http://app.service.example/baike/get" + String.format("?id=%s", id),
                JSON.toJSONString(productHttpResponse)));
    }

    /*
    * 本地保存的全部分类
    * */
    public List<BaiKeMode> getTypes() {
        return baiKeDao.getAll();
    }

    /*
    * 本地分类：每个一级分类及其子分类
    * */
    public List<BaiKeLocMode> getBaiKeLocations() {
        List<BaiKeLocMode> locModes = new ArrayList<BaiKeLocMode>();
        List<BaiKeMode> roots = baiKeDao.getRoots();
        // The null check sits in the loop condition, so a null roots list yields an empty result
        // rather than an exception.
        for (int i = 0; roots != null && i < roots.size(); i++) {
            BaiKeLocMode locMode = new BaiKeLocMode();
            locMode.setParent(roots.get(i));
            // The child lookup takes the parent id as text, so the numeric id is turned into a
            // string by concatenation.
            locMode.setChild(baiKeDao.getByParentId("" + roots.get(i).getId()));
            locModes.add(locMode);
        }
        return locModes;
    }

    /*
    * 本地一级分类
    * */
    public BaiKeMode getBaiKe(String id) {
        return baiKeDao.findById(id);
    }

    /*
    * 本地子分类：pid 下 id 在 ids 中的分类
    * */
    public List<BaiKeMode> searchBaiKe(String pid, String[] ids) {
        return baiKeDao.queryByIds(pid, ids);
    }

    @Override
    public HttpBizProtocol getProtocol() {
        // A new TipsProtocol is built on every call; BindingBiz, CityBiz and OrderTelBiz return
        // the same kind with true.
        return new TipsProtocol(true);
    }
}
