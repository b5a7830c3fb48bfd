/*
 * Pages through four kinds of saved lists from ContentApi and deletes single entries of each kind
 * by id. Each list loader passes page and size straight to the repository. It hands the payload to
 * the IViewDatas view only when the request succeeds with sign 1. Each failed request, list or
 * delete, only logs the status code, exception message and body. The delete methods report nothing
 * back, so a caller that needs an updated list has to load it again.
 */
package com.obdenia.mm.controller;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.api.ContentApi;
import com.obdenia.mm.model.CollectItemMode;
import com.obdenia.mm.model.DiaryCollectModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.ProjectItemMode;

import java.util.List;

public class CollectPresenter  extends com.oblatia.framework.biz.a.BizManager  {

    /**
     * One ContentApi instance serves all eight calls of this presenter.
     */
    ContentApi  repository  =   new ContentApi();
    /**
     * Set only by the constructor; the list loaders call it without a null check, so a non-null
     * view is expected.
     */
    IViewDatas   viewDatas;


    public CollectPresenter(IViewDatas  view){
        viewDatas=  view;
    }

    /**
     * 获取收藏列表
     */
    public void loadCollectLv( final  int page,final  int size ){
        execute("getCollectLv", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // page and size go through unchanged; loadCollectLv(2, 20) asks listStickers for
                // page 2 of 20 items, with no local paging.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CollectItemMode>>>   httpResponse = repository.listStickers(page, size);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                        // Only sign 1 reaches the view; any other sign is dropped without a log
                        // entry.
                        viewDatas.setViewDatas(httpResponse.getResult().getD());
                    }
                }else {
                    LogUtils.debug("" + httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 删除
     * @param itemId
     */
    public void deleteCollect(final  String  itemId){
        execute("deleteCollect",  new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // The sign is checked but leads to no action either way, so only a failed request
                // leaves a trace, in the log.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>   httpResponse = repository.deleteSticker(itemId);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                    }
                }else {
                    LogUtils.debug(""+httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }


    /**
     * 获取专题列表
     */
    public void loadProjectLv( final  int page,final  int size ){
        execute("getProjectLv", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // Same flow as loadCollectLv, but the list comes from listProducts and holds
                // ProjectItemMode entries.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProjectItemMode>>>   httpResponse = repository.listProducts(page, size);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                        viewDatas.setViewDatas(httpResponse.getResult().getD());
                    }
                }else {
                    LogUtils.debug(""+httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 删除
     * @param itemId
     */
    public void deleteProjectCollect(final  String  itemId){
        execute("deleteCollect",  new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // Removes one entry through deleteProduct; as with deleteCollect, nothing is
                // posted or sent to the view.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>   httpResponse = repository.deleteProduct(itemId);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                    }
                }else {
                    LogUtils.debug(""+httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 加载帖子
     * @param page
     * @param size
     */
    public void loadTopicsLv( final  int page,final  int size ){
        execute("getTopicsLv", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // DiaryModel lists go to the same view as the other lists, so the view has to
                // handle each list type it is used with.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryModel>>>   httpResponse = repository.listTopics(page, size);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                        viewDatas.setViewDatas(httpResponse.getResult().getD());
                    }
                }else {
                    LogUtils.debug("" + httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug("" + httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 删除
     * @param itemId
     */
    public void deleteTopics(final  String  itemId){
        execute("deleteTopics", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // Deletes by id through deleteTopic with the same silent handling as the other
                // deletes.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>   httpResponse = repository.deleteTopic(itemId);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                    }
                }else {
                    LogUtils.debug(""+httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 加载日记列表
     */
    public void loadDiaryLv( final  int page,final  int size ){
        execute("getDiaryLv", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // Diary entries come back as DiaryCollectModel, not the DiaryModel used by
                // loadTopicsLv.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryCollectModel>>>   httpResponse = repository.listDiaries(page, size);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                        viewDatas.setViewDatas(httpResponse.getResult().getD());
                    }
                }else {
                    LogUtils.debug("" + httpResponse.getStatusCode());
                    LogUtils.debug("" + httpResponse.getException().getMessage());
                    LogUtils.debug("" + httpResponse.getBody());
                }
            }
        });
    }

    /**
     * 删除日记
     * @param itemId
     */
    public void deleteDiary(final  String  itemId){
        execute("deleteDiary", new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // Last delete variant, with result handling that matches the other three.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>   httpResponse = repository.deleteDiary(itemId);
                if (httpResponse.isSuccess()){
                    //成功
                    if (httpResponse.getResult().getSign()==1){
                    }
                }else {
                    LogUtils.debug("" + httpResponse.getStatusCode());
                    LogUtils.debug(""+httpResponse.getException().getMessage());
                    LogUtils.debug(""+httpResponse.getBody());
                }
            }
        });
    }

}
