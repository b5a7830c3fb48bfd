/*
 * Loads tip categories and tip lists for an IViewDatas view, first trying data held by
 * TipsRepository and then falling back to network requests. loadTips uses the stored types or
 * calls requestTips. requestTips fetches the default container, gives its sticker types to the
 * view, saves them and caches the whole response under the id-0 key. loadCommendTips reads a
 * cached container by id or calls loadLvTips, which caches only page 0. Results go to
 * view.setViewDatas, and any failed request calls setNotNetView.
 */
package com.obdenia.mm.controller;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.api.TipsRepository;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.TipsContainerMode;
import com.obdenia.mm.model.TipsTypeMode;

import java.util.List;

public class TipsController extends com.oblatia.framework.biz.a.BizManager {

    TipsRepository tipsApi;
    /**
     * The view is called from inside the executed tasks, and every result and failure is reported
     * through it.
     */
    IViewDatas view;

    public TipsController(IViewDatas view) {
        this.view = view;
        tipsApi = new TipsRepository();
    }

    public void loadTips() {
        execute("getTipsTitle", new Runnable() {
            @Override
            public void run() {
                List<TipsTypeMode> data = tipsApi.getTipsTypes();
                // A null or empty stored list counts as missing and leads to a network request.
                if(data != null && data.size() >0){
                    view.setViewDatas(data);
                }else{
                    requestTips();
                }
            }
        });
    }

    public void requestTips() {
        execute("getTipsTilte", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = tipsApi.fetchDefaultContainer();
                if (vs.isSuccess()) {
                    // Only a sign of 1 is acted on; a successful reply with any other sign causes
                    // no view call at all.
                    if (((HttpResponse) vs.getResult()).getSign() == 1) {
                        view.setViewDatas(((TipsContainerMode) ((HttpResponse) vs.getResult()).getD()).getStickertype());
                        tipsApi.saveTipsTypes(((TipsContainerMode) ((HttpResponse) vs.getResult()).getD()).getStickertype());
                        // The key is the base URL plus "?id=0", which is the same key that
                        // loadCommendTips(0, page) reads back.
                        tipsApi.cacheContainer("http://api.sampleclinic.example/sticker/getid" + String.format("?id=%s", 0),(HttpResponse) vs.getResult() );
                    }
                } else {
                    view.setNotNetView();
                    LogUtils.debug("" + vs.getStatusCode());
                    LogUtils.debug("" + vs.getException().getMessage());
                    LogUtils.debug("" + vs.getBody());
                }
            }
        });
    }

    public void loadCommendTips(final int id, final int page) {
        execute("", new Runnable() {
            @Override
            public void run() {
                // The cache key holds only the id, not the page: it keeps the first page of that id.
                HttpResponse httpResponse = tipsApi.loadCachedContainer("http://api.sampleclinic.example/sticker/getid" + String.format("?id=%s", id));
                if(httpResponse != null){
                    if(view != null)
                        view.setViewDatas(((TipsContainerMode)httpResponse.getD()).getStickercommend());
                }else{
                    // loadLvTips fetches and then writes the first page under this same key.
                    loadLvTips(id, page);
                }
            }
        });
    }


    public void loadLvTips(final int id, final int page) {
        execute("getTipsLvDatas", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = tipsApi.fetchTipsContainer(id, page);
                if (vs.isSuccess()) {
                    if (((HttpResponse) vs.getResult()).getSign() == 1) {
                        if(view != null)
                            view.setViewDatas(((TipsContainerMode)((HttpResponse) vs.getResult()).getD()).getStickercommend());
                        // Only page 0 is cached. For example, loadLvTips(5, 0) stores the reply
                        // under the "?id=5" key, while loadLvTips(5, 2) updates the view but
                        // stores nothing.
                        if (page == 0)
                            tipsApi.cacheContainer("http://api.sampleclinic.example/sticker/getid" + String.format("?id=%s", id), (HttpResponse) vs.getResult());
                    }
                } else {
                    view.setNotNetView();
                }
            }
        });
    }

    public void loadLvTipsByUrl(final String url) {
        execute("getTipsLvDatas", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult vs = tipsApi.fetchTipsItem(url);
                if (vs.isSuccess()) {
                    if (((HttpResponse) vs.getResult()).getSign() == 1) {
                        // A sign-1 reply that carries no data is shown as no network, just like a
                        // failed request.
                        if(((HttpResponse) vs.getResult()).getD() != null) {
                            if(view != null)
                                view.setViewDatas(((HttpResponse) vs.getResult()).getD());
                        } else {
                            view.setNotNetView();
                        }
                    }
                } else {
                    view.setNotNetView();
                }
            }
        });
    }

}
