package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.RequestParams;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.SearchDocHospContainer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SearchApi extends com.oblatia.framework.biz.c.BaseApi {

    com.oblatia.framework.biz.a.BizManager bizManager;

    public SearchApi() {
        bizManager = new com.oblatia.framework.biz.a.BizManager();
    }

    /**
     * 搜索医院与医生
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<SearchDocHospContainer>> searchDocHospitals(String keyword, String type, int page, int size) {
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://finder.example/api";
        Map<String, String> param = new HashMap<String, String>();
        param.put("q", keyword);// 搜索内容
        param.put("db", type);
        param.put("row", page+"");
        param.put("start", size+"");
        RequestParams par = new RequestParams(param);
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<SearchDocHospContainer>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<SearchDocHospContainer>>();
        try {
            sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<SearchDocHospContainer> parseBody(String response) throws ParseException {
                    HttpResponse<SearchDocHospContainer> resp = JSON.parseObject(response,
                            new TypeReference<HttpResponse<SearchDocHospContainer>>() {
                            });
                    return resp;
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

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }

}
