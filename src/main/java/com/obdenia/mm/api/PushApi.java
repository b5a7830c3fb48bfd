package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.RequestParams;
import com.oblatia.sdk.core.JsonUtils;
import com.obdenia.mm.cache.PushMsgDao;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.PushMsg;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushApi extends com.oblatia.framework.biz.c.BaseApi {
    PushMsgDao pushStore;

    public PushApi() {
        pushStore = new PushMsgDao();
    }

    /**
     * 获取推送消息list
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<PushMsg>>> getPushMessages(String udid) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<PushMsg>>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<PushMsg>>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://portal.example/push/getall";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("udid", udid);
        RequestParams par = new RequestParams(param);
        try {
            sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<List<PushMsg>> parseBody(String response) throws ParseException {
                    return JSON.parseObject(response,
                            new TypeReference<HttpResponse<List<PushMsg>>>() {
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
        return sar;
    }

    /**
     * 获取推送消息数量
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<PushMsg>> getPushCount(String udid) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<PushMsg>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<PushMsg>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://portal.example/push/getcount";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("udid", udid);
        RequestParams par = new RequestParams(param);
        try {
            sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<PushMsg> parseBody(String response) throws ParseException {
                    HttpResponse<PushMsg> comm = new HttpResponse<>();
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject objd = obj.getJSONObject("d");
                        int sign= obj.getInt("sign");
                        if (sign == 1){
                            int count = objd.getInt("count");
                            if (JsonUtils.getJsonType(objd.get("user_push_box").toString()) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
                                PushMsg p = JSON.parseObject(objd.get("user_push_box").toString(),
                                        new TypeReference<PushMsg>() {});
                                p.setCount(count);
                                comm.setD(p);
                            }
                        }
                        comm.setSign(sign);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return comm;
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return sar;
    }

    public List<PushMsg> getCachedPushMessages() {
        return pushStore.getAll();
    }

    public PushMsg getCachedPushMessage() {
        return pushStore.getEarliest();
    }

    public void cachePushMessages(List<PushMsg> data) {
        pushStore.saveAll(data);
    }

    public void cachePushMessage(PushMsg data) {
        pushStore.markRead(data);
    }

    public List<PushMsg> getCachedPushMessagesRange(int start, int end) {
        return pushStore.getPage(start, end);
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }

}
