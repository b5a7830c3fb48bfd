/*
 * Fetches a community detail page and the home community feed through CommunityApi and posts
 * results to the default EventBus. Both methods post on every outcome. The payload goes out when
 * the sign is 1. A model built from 4 goes out when the server returns another sign, and one built
 * from 3 when the request fails. Subscribers tell these cases apart by that value.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.api.CommunityApi;
import com.obdenia.mm.model.CommunityDetailContainer;
import com.obdenia.mm.model.HomeCommunityModel;
import com.obdenia.mm.model.HttpResponse;

import de.greenrobot.event.EventBus;

public class CommunityPresenter  extends com.oblatia.framework.biz.a.BizManager {

    CommunityApi  repository  =   new CommunityApi();

    public  CommunityPresenter(){

    }

    /**
     * All five arguments, including the latLng string and location description, are forwarded
     * unchanged to getCommunityDetail.
     */
    public void  loadCommunityDetail(final     int    relateType,        //关联类型
                                                   final  String  communityId,             //信息ID
                                                   final int  page,            //当前页
                                                   final  String  latLng,                 //纬度
                                                   final String locationDesc      //位置描述
            ){
        execute("getCommunityDetail",  new com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                // Subscribers receive a CommunityDetailContainer from this call whether it worked
                // or not.
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommunityDetailContainer>>    container =
                        repository.getCommunityDetail(relateType, communityId,page, latLng, locationDesc);
                if (container.isSuccess()){
                    //网络响应成功!
                    if (container.getResult().getSign()==1){
                        //数据有效
                        EventBus.getDefault().post(container.getResult().getD());
                    }else {
                        //服务器有错
                        EventBus.getDefault().post(new CommunityDetailContainer(4));
                    }
                }else {
                    //网络请求错误
                    EventBus.getDefault().post(new CommunityDetailContainer(3));
                }
            }
        });
    }


    public void   loadHomeCommunity(final int   page,         //页码
                                                 final   int   typeId,  //分类
                                                 final   String  userId){
        // Same three-way result as loadCommunityDetail, posting HomeCommunityModel; page, typeId
        // and userId pass through unchanged.
        execute("getHomeCommunity",     new  com.oblatia.sdk.common.task.task.BackgroundTask(){
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HomeCommunityModel>>    container =  repository.getHomeCommunity(page, typeId, userId);
                if (container.isSuccess()){
                    //网络响应成功!
                    if (container.getResult().getSign()==1){
                        //数据有效
                        EventBus.getDefault().post(container.getResult().getD());
                    }else {
                        //服务器有错
                        EventBus.getDefault().post(new HomeCommunityModel(4));
                    }
                }else {
                    //网络请求错误
                    EventBus.getDefault().post(new HomeCommunityModel(3));
                }
            }
        });
    }

}
