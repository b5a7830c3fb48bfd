/*
 * Loads BaiKe type lists, detail records and product lists, and delivers them on the default
 * EventBus or to the IViewDatas view when one was supplied. Type lists are local-first.
 * loadBaiKeType reads stored types unless the config store's update flag is set. loadBaiKeTypeNet
 * fetches types, replaces the local store, clears that flag and calls loadBaiKeType again. Detail
 * and product lookups by id come in pairs: the First variant answers from the repository cache and
 * otherwise falls back to the network variant, which posts fresh data and then caches it.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.ModelEvent.BaiKeTypeEvent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.api.BaiKeBiz;
import com.obdenia.mm.cache.BaiKeDao;
import com.obdenia.mm.model.BaiKeDetailMode;
import com.obdenia.mm.model.BaiKeLocMode;
import com.obdenia.mm.model.BaiKeMode;
import com.obdenia.mm.model.BaiKeProductContainer;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaiKePresenter extends com.oblatia.framework.biz.a.BizManager {
    /**
     * Counts network fallbacks taken when stored types are empty; nothing in this class resets it,
     * so that fallback runs at most twice per presenter.
     */
    int  retryCount =0;

    /**
     * Stays null with the no-argument constructor, so each view update below is guarded by a null
     * check.
     */
    IViewDatas   viewDatas;
    BaiKeBiz    repository =   new BaiKeBiz();
    BaiKeDao    localStore =    new BaiKeDao();

    public  BaiKePresenter(){

    }

    public BaiKePresenter(IViewDatas  iview){
        viewDatas   =  iview;
    }


    public void loadBaiKeType(){
        execute("baikeType",  new Runnable() {
            @Override
            public void run() {
                // A set update flag marks local types as stale; the network path clears it before
                // calling back here, so the second pass reads local data.
                if (AppConfigStore.getInstance().isBaikeUpdateTime()) {
                    loadBaiKeTypeNet();
                }else {
                    List<BaiKeMode> types =  repository.getTypes();
                    // Stored types go out twice: a BaiKeTypeEvent wrapping the location models is
                    // posted, and the same list is handed to the view if one exists.
                    if (types!=null &&    types.size()>0){
                        List<BaiKeLocMode>  locModes =repository.getBaiKeLocations();
                        EventBus.getDefault().post(new BaiKeTypeEvent(locModes));
                        if (viewDatas!=null)   viewDatas.setViewDatas(locModes);
                    }else {
                        //直接请求数据网络
                        if (retryCount<2){
                            // With retryCount at 0 and then 1 the network is tried; from 2 on, an
                            // empty store publishes nothing.
                            retryCount++;
                            loadBaiKeTypeNet();
                        }
                    }
                }
            }
        });
    }

    public  void loadBaiKeTypeNet(){
        execute("getBaiKeTypeNet", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<BaiKeMode>>>   result =repository.fetchTypes();
                if (result.isSuccess()){
                    // Only sign 1 stores data, and the store is replaced before the flag is
                    // cleared and loadBaiKeType re-runs, so the rerun reads the new rows; another
                    // sign posts nothing.
                    if (result.getResult().getSign()==1){
                        //存储数据
                        localStore.replaceAll(result.getResult().getD());
                        //更新配置表
                        AppConfigStore.getInstance().setBaikeUpdateTime(false);
                        //再执行一次获取本地数据
                        loadBaiKeType();
                    }
                }else {
                    EventBus.getDefault().post(new BaiKeTypeEvent(3));
                }
            }
        });
    }

    public  void  loadBaiKeDetailFirst(final String id){
        execute("getBaiKeDetailFirst", new Runnable(){
            @Override
            public void run() {
                HttpResponse<BaiKeDetailMode>   container =  repository.getCachedDetail(id);
                // Only a null cache entry reaches loadBaiKeDetail, which fills the cache for the
                // next call.
                if (container!=null){
                    EventBus.getDefault().post(container.getD());
                }else {
                    loadBaiKeDetail(id);
                }
            }
        });
    }

    public  void  loadBaiKeDetail(final String id){
        execute("getBaiKeDetail", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeDetailMode>>  container =  repository.fetchDetail(id);
                if (container.isSuccess()){
                    if (container.getResult().getSign()==1) {
                        // The detail is posted before it is cached; a failed request posts a
                        // BaiKeDetailMode built from 3, while a sign other than 1 posts nothing.
                        EventBus.getDefault().post(container.getResult().getD());
                        repository.cacheDetail(id,  container.getResult());
                    }
                }else {
                    //返回错误
                    EventBus.getDefault().post(new BaiKeDetailMode(3));
                }
            }
        });
    }

    public  void loadBaiKePidDetail(final  String  id){
        execute("getBaiKePidDetail", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                // This lookup has no cache-first variant and writes nothing to the cache.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>>   container =repository.fetchProducts(id);
                if (container.isSuccess()){
                    if (container.getResult().getSign()==1) {
                        EventBus.getDefault().post(container.getResult().getD());
                    }
                }else {
                    //返回错误
                    EventBus.getDefault().post(new BaiKeProductContainer(3));
                }
            }
        });
    }

    public  void  loadBaiKeProductDetailFirst(final String id){
        execute("getBaiKeProductDetailFirst", new Runnable(){
            @Override
            public void run() {
                HttpResponse<BaiKeProductContainer>    container =  repository.getCachedBaiKe(id);
                // Same cache-first rule as loadBaiKeDetailFirst, against the cache that
                // loadBaiKeProductDetail fills.
                if (container!=null){
                    EventBus.getDefault().post(container.getD());
                }else {
                    loadBaiKeProductDetail(id);
                }
            }
        });
    }

    public  void  loadBaiKeProductDetail(final String id){
        execute("getBaiKeProductDetail", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<BaiKeProductContainer>>  container =  repository.fetchBaiKe(id);
                if (container.isSuccess()){
                    if (container.getResult().getSign()==1) {
                        EventBus.getDefault().post(container.getResult().getD());
                        repository.cacheBaiKe(id, container.getResult());
                    }
                }else {
                    //返回错误
                    EventBus.getDefault().post(new BaiKeProductContainer(3));
                }
            }
        });
    }

    /**
     * For each id in pid, appendId is split on commas and the pieces go with that id to
     * searchBaiKe, so appendId must be non-null.
     */
    public  void  loadBaiKeChildById(final String[] pid,final String appendId){
        execute("getBaiKeChildById",   new Runnable()   {
            @Override
            public void run() {
                final List<BaiKeLocMode> baiKeLocModes =new ArrayList<>();
                for (int i = 0; i < pid.length; i++) {
                    BaiKeLocMode baiKeLocMode=new BaiKeLocMode();
                    BaiKeMode baiKeMode= repository.getBaiKe(pid[i]);
                    // Ids the repository cannot find are skipped, so pid {"a","b"} with only "a"
                    // found yields a one-entry list; a null search result leaves the child list
                    // unset.
                    if (baiKeMode!=null) {
                        baiKeLocMode.setParent(baiKeMode);
                        List<BaiKeMode> list= repository.searchBaiKe(pid[i], appendId.split(","));
                        if (list!=null) baiKeLocMode.setChild(list);
                        baiKeLocModes.add(baiKeLocMode);
                    }
                }
                // The view gets the list even when it is empty, and nothing is posted to the event
                // bus.
                if (viewDatas!=null)   viewDatas.setViewDatas(baiKeLocModes);
            }
        });
    }

}
