/*
 * Loads the home page container through HomeApi, optionally posting a cached copy first, and posts
 * results on the default EventBus. A successful page 0 is written back to the cache, which is what
 * the cache-first path reads next time. The filter methods pick HomeMode items by style: styles 2
 * and 3 keep only the first item seen at each position, while style 4 keeps every matching item.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.api.HomeApi;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.model.HomeContainerMode;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Controller
 */
public class HomeService extends com.oblatia.framework.biz.a.BizManager {

    HomeApi homeApi = new HomeApi();

    JsonCacheDao localStore = new JsonCacheDao();


    /**
     * isCache 为 true 时直接走网络，否则先读缓存，再走网络
     */
    public void loadHomeData(final int page, final String timeline, final int rows, boolean isCache) {

        // When isCache is true the cache is skipped entirely and only the network call is made.
        if (isCache) {
            //直接走网络
            loadHomeDataFromNetwork(page, timeline, rows);
        } else {
            // 先读本地 ，后走网络
            execute("getHomeDataFirst", new Runnable() {
                @Override
                public void run() {

                    HttpResponse<HomeContainerMode> mode = homeApi.getCachedHomeContainer();
                    // Both branches start the network load. After a cache hit, listeners therefore
                    // receive the cached HomeContainerMode first and then whatever the network
                    // task posts.
                    if (mode != null) {
                        EventBus.getDefault().post(mode.getD());
                        //读缓存后 触发网络请求
                        loadHomeDataFromNetwork(page, timeline, rows);
                    } else {
                        //无缓存时 -- 直接走网络
                        loadHomeDataFromNetwork(page, timeline, rows);
                    }
                }
            });
        }
    }

    /**
     * This method caches only page 0, so later pages never overwrite the cached first page.
     */
    public void loadHomeDataFromNetwork(final int page, final String timeline, final int rows) {

        execute("getHomeData", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HomeContainerMode>> response = homeApi.getHomeContainer(rows, timeline, page);
                if (response.isSuccess()) {
                    if (response.getResult().getSign() == 1) {
                        EventBus.getDefault().post(response.getResult().getD());
                        if (page == 0) {
                            //保存数据
                            homeApi.cacheHomeContainer(response.getResult());
                        }
                    }
                } else {
                    // A sign other than 1 posts nothing. Only a false response.isSuccess() posts
                    // HomeContainerMode(3).
                    EventBus.getDefault().post(new HomeContainerMode(3));
                }
            }
        });
    }

    /**
     * 处理样式为2类型的数据
     */

    public List<HomeMode> filterStyle2Items(List<HomeMode> homeModes) {


        // Keeps the first style-2 item for each position, in input order. Once the result is
        // non-empty, the inner scan resets flag for every item. For style-2 items with positions
        // 1, 2, 1, the result holds the first two. A null list gives an empty result.
        boolean flag = true;
        List<HomeMode> filterModes = new ArrayList<HomeMode>();

        for (int i = 0; homeModes != null && i < homeModes.size(); i++) {
            if (homeModes.get(i).getStyle() == 2) {
                HomeMode data = homeModes.get(i);
                for (int j = 0; (filterModes != null && j < filterModes.size()); j++) {
                    if (filterModes.get(j).getPosition() == homeModes.get(i).getPosition()) {
                        flag = false;
                        break;
                    }
                    flag = true;
                }
                if (flag) {
                    filterModes.add(data);
                }
            }
        }
        return filterModes;
    }


    /**
     * 处理样式为3类型的数据
     */
    public List<HomeMode> filterStyle3Items(List<HomeMode> homeModes) {


        // Same position de-duplication as filterStyle2Items, applied to style 3.
        boolean flag = true;
        List<HomeMode> filterModes = new ArrayList<HomeMode>();

        for (int i = 0; homeModes != null && i < homeModes.size(); i++) {
            if (homeModes.get(i).getStyle() == 3) {
                HomeMode data = homeModes.get(i);
                for (int j = 0; (filterModes != null && j < filterModes.size()); j++) {
                    if (filterModes.get(j).getPosition() == homeModes.get(i).getPosition()) {
                        flag = false;
                        break;
                    }
                    flag = true;
                }
                if (flag) {
                    filterModes.add(data);
                }
            }
        }
        return filterModes;
    }


    /**
     * 处理样式为4类型的数据
     */
    public List<HomeMode> filterStyle4Items(List<HomeMode> homeModes) {

        // Unlike styles 2 and 3, style-4 items are not de-duplicated: every one is kept in input
        // order, and a null list gives an empty result.
        List<HomeMode> filterModes = new ArrayList<HomeMode>();

        for (int i = 0; homeModes != null && i < homeModes.size(); i++) {
            if (homeModes.get(i).getStyle() == 4) {
                filterModes.add(homeModes.get(i));
            }
        }
        return filterModes;
    }
}
