package com.obdenia.mm.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.RequestParams;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ValidateApi extends com.oblatia.framework.biz.c.BaseApi {
    com.oblatia.framework.biz.a.BizManager bizManager;

    public ValidateApi( Context context) {
        bizManager = new com.oblatia.framework.biz.a.BizManager();
    }

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> getValidateCode(String phone,String ltype) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://accounts.example/user/getvalidate";
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", "" + phone);
        param.put("ltype",ltype);
        RequestParams par = new RequestParams(param);
        try {
            sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<CommonMode> parseBody(String response) throws ParseException {
                    HttpResponse<CommonMode> resp = JSON.parseObject(response,
                            new TypeReference<HttpResponse<CommonMode>>() {
                            });
                    resp.getD().setCode(resp.getSign());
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
