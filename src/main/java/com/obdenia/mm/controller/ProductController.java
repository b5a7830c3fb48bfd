/*
 * Loads product lists, product details and featured topics through one ProductApi, and records
 * product favourites, each inside a task passed to the inherited execute. Results go out only on
 * the default EventBus. List screens get MallLvEvent or MallLvActivityEvent carrying either a list
 * or a failure code: 4 for a non-1 server sign and 3 for a failed request. The two First methods
 * read a list cached under the type id before any network call and fall back to their network
 * twin, which writes that cache back when the request is for the default first page.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.ModelEvent.MallLvActivityEvent;
import com.obdenia.mm.ModelEvent.MallLvEvent;
import com.obdenia.mm.ModelEvent.ProductCollectEvent;
import com.obdenia.mm.ModelEvent.SpecialTopicEvent;
import com.obdenia.mm.api.ProductApi;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.ProductDetailModel;
import com.obdenia.mm.model.ProductMode;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProductController extends com.oblatia.framework.biz.a.BizManager {

    ProductApi repository;

    public ProductController() {
        repository = new ProductApi();
    }

    /**
     * 获取产品列表，先读缓存，无缓存时从网络获取
     */
    public void loadMallFirst(final int typeId, final int page, final String keyword, final int sortType, final int pageSize, final int filter) {
        // Only the cache is read in this task. The network request happens in the separate task
        // that loadMallLv submits.
        this.execute("getMallLvFirst", new Runnable() {

            @Override
            public void run() {
                // The key is typeId alone, so a cached list is returned whatever page, keyword,
                // sort or filter was asked for. loadMallActivityFirst reads and loadMallActivityLv
                // writes the same keys, so either pair can serve the other.
                HttpResponse<List<ProductMode>> cacheResponse = repository.getCachedProductList("" + typeId);
                if (cacheResponse != null) {
                    MallLvEvent mallLvEvent = new MallLvEvent(cacheResponse.getD());
                    EventBus.getDefault().post(mallLvEvent);
                } else {
                    // On a cache miss the same arguments go to loadMallLv, which submits a second
                    // task. Nothing is posted from this one.
                    loadMallLv(typeId, page, keyword, sortType, pageSize, filter);
                }
            }
        });
    }

    /**
     * 获取产品列表
     */
    public void loadMallLv(final int typeId, final int page, final String keyword, final int sortType, final int pageSize, final int filter) {
        // Called both directly and from loadMallFirst on a cache miss. Each call makes one request
        // and posts one MallLvEvent on every branch.
        this.execute("getMallLv", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // The argument order differs from this method's: keyword comes first and typeId
                // second.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> response = repository.getProductList(keyword, typeId, page, sortType, pageSize, filter);

                // Subscribers tell outcomes apart by the event: it carries a list for sign 1, code
                // 4 for any other sign, and code 3 when response.isSuccess() is false.
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        // Only the first page of the default order with no keyword is cached (the
                        // callers pass their page number as pageSize), under the key typeId alone.
                        // keyword must be non-null or equals throws.
                        if (pageSize == 0 && sortType == 0 && keyword.equals("")) {
                            // The whole server response is stored, so a later cache read posts the
                            // same list that this call posts below.
                            repository.cacheProductList("" + typeId, response.getResult());
                        }
                        MallLvEvent mallLvEvent = new MallLvEvent(response.getResult().getD());
                        EventBus.getDefault().post(mallLvEvent);

                    } else {
                        // 4：服务端返回失败；3：请求失败
                        MallLvEvent mallLvEvent = new MallLvEvent(4);
                        EventBus.getDefault().post(mallLvEvent);
                    }
                } else {
                    MallLvEvent mallLvEvent = new MallLvEvent(3);
                    EventBus.getDefault().post(mallLvEvent);
                }
            }
        });
    }

    /**
     * Uses getHdProductList with no cache read or write, and reports with the same codes 4 and 3
     * as the list loaders. Its task name is the same getMallLv string that loadMallLv and
     * loadMallActivityLv use.
     */
    public void loadMallActivity(final String kw, final int page, final int pagesize) {
        this.execute("getMallLv", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> response = repository.getHdProductList(kw, page, pagesize);

                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        MallLvActivityEvent mallLvActivityEvent = new MallLvActivityEvent(response.getResult().getD());
                        EventBus.getDefault().post(mallLvActivityEvent);

                    } else {
                        MallLvActivityEvent mallLvActivityEvent = new MallLvActivityEvent(4);
                        EventBus.getDefault().post(mallLvActivityEvent);
                    }
                } else {
                    MallLvActivityEvent mallLvActivityEvent = new MallLvActivityEvent(3);
                    EventBus.getDefault().post(mallLvActivityEvent);
                }
            }
        });
    }

    /**
     * Works like loadMallFirst but posts MallLvActivityEvent and falls back to loadMallActivityLv.
     * The cached list it posts may have been written by loadMallLv.
     */
    public void loadMallActivityFirst(final int typeId, final int page, final String keyword, final int sortType, final int pageSize, final int filter) {
        this.execute("getMallLvFirst", new Runnable() {

            @Override
            public void run() {
                HttpResponse<List<ProductMode>> cacheResponse = repository.getCachedProductList("" + typeId);
                if (cacheResponse != null) {
                    MallLvActivityEvent mallLvEvent = new MallLvActivityEvent(cacheResponse.getD());
                    EventBus.getDefault().post(mallLvEvent);
                } else {
                    loadMallActivityLv(typeId, page, keyword, sortType, pageSize, filter);
                }
            }
        });
    }

    /**
     * Repeats loadMallLv step for step, including the cache rule on pageSize, sortType and
     * keyword, but posts MallLvActivityEvent. The activity screen and the main list therefore
     * receive different event types from the same request.
     */
    public void loadMallActivityLv(final int typeId, final int page, final String keyword, final int sortType, final int pageSize, final int filter) {
        this.execute("getMallLv", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> response = repository.getProductList(keyword, typeId, page, sortType, pageSize, filter);

                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        if (pageSize == 0 && sortType == 0 && keyword.equals("")) {
                            repository.cacheProductList("" + typeId, response.getResult());
                        }

                        MallLvActivityEvent mallLvActivityEvent = new MallLvActivityEvent(response.getResult().getD());
                        EventBus.getDefault().post(mallLvActivityEvent);

                    } else {
                        MallLvActivityEvent mallLvActivityEvent = new MallLvActivityEvent(4);
                        EventBus.getDefault().post(mallLvActivityEvent);
                    }
                } else {
                    MallLvActivityEvent mallLvActivityEvent = new MallLvActivityEvent(3);
                    EventBus.getDefault().post(mallLvActivityEvent);
                }
            }
        });
    }

    /**
     * @param productId 产品id
     */
    public void loadProductDetail(final String productId) {
        // The detail model itself is the event. It is the server's model on sign 1, or a model
        // built with code 4 or 3 when the sign or the request fails.
        this.execute("getProductDetail", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<ProductDetailModel>> response = repository.getProduct(productId);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        ProductDetailModel productDetailModel = response.getResult().getD();
                        EventBus.getDefault().post(productDetailModel);
                    } else {
                        ProductDetailModel productDetailModel = new ProductDetailModel(4);
                        EventBus.getDefault().post(productDetailModel);
                    }
                } else {
                    ProductDetailModel productDetailModel = new ProductDetailModel(3);
                    EventBus.getDefault().post(productDetailModel);
                }
            }
        });
    }

    /**
     * 收藏商品
     */
    public void collectProduct(final String productId) {
        this.execute("collectProduct", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // productId + "" turns a null id into the string "null" rather than throwing.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> response = repository.addProduct(productId + "");
                // Nothing is posted when response.isSuccess() is false. The sign is not checked here; the
                // status comes from getD().getS() instead.
                if (response.isSuccess()) {
                    // getS() must hold a decimal integer, or Integer.valueOf throws
                    // NumberFormatException before anything is posted.
                    ProductCollectEvent productCollectEvent = new ProductCollectEvent(
                            Integer.valueOf(response.getResult().getD().getS()), response.getResult().getD().getMsg());
                    EventBus.getDefault().post(productCollectEvent);
                }
            }
        });
    }

    /**
     * 产品精选列表
     */
    public void loadSpecialTopic(final int type, final String kw, final String factory, final int page, final int pagesize, final int filter) {
        this.execute("getSpecialTop", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // kw comes before type here, the reverse of this method's parameters. The response
                // payload type is SpecialTopicEvent itself.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<SpecialTopicEvent>> response = repository.getSpecialTopics(kw, type, factory, page, pagesize, filter);
                if (response.isSuccess()) {
                    // The payload is posted directly as a SpecialTopicEvent without a sign check.
                    // Nothing is posted when response.isSuccess() is false.
                    EventBus.getDefault().post(response.getResult().getD());
                }
            }
        });
    }
}
