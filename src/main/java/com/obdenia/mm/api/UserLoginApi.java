/*
 * Logs in, or registers, by phone number and verification code, and maps the reply to a
 * LoginContainerMode wrapper. The caller gets the HttpResult, which stays empty if send throws one
 * of the caught exceptions.
 */
package com.obdenia.mm.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.LoginContainerMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserLoginApi extends com.oblatia.framework.biz.c.BaseApi{

	private Context context;
	public UserLoginApi(Context context){
		this.context = context;
	}
	/**
	 * 用户登陆|注册
	 * @param phone 手机号
	 * @param validate 验证码
	 * @return a<HttpResponse<LoginContainerMode>>
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> login(
			String phone,String validate) {
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// Concatenation with "" sends a null phone or code as the text "null".
		maps.put("phone", "" + phone);
		maps.put("validate", "" + validate);
		try {
			result = send(httpHelper, "http://user.clinic.example/user/login", 1,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseLogin(response);
						}
						HttpResponse<LoginContainerMode> parseLogin(String response) throws ParseException {
							
                            // The whole body maps to HttpResponse<LoginContainerMode>, with the
                            // generic type kept by the TypeReference; sign is not checked here.
                            HttpResponse<LoginContainerMode> data = JSON.parseObject(response, new TypeReference<HttpResponse<LoginContainerMode>>() {});
							return data;
						}
					});

		} catch (ParseException e) {
			// Failures are only printed, and the caller gets the empty result.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;

	}
	@Override
	public HttpBizProtocol getProtocol() {
		// false, as in ThirdPartyLoginApi, unlike the hospital, order and product APIs.
		HttpBizProtocol protocol = new TipsProtocol(false);
		return protocol;
	}

}
