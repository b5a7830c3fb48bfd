/*
 * Sends a third-party login with the openid, ltype and js values to the user service and maps the
 * whole reply to a LoginContainerMode wrapper. The returned HttpResult stays empty if send throws
 * one of the caught exceptions.
 */
package com.obdenia.mm.api;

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

public class ThirdPartyLoginApi extends com.oblatia.framework.biz.c.BaseApi{

	com.oblatia.framework.biz.a.BizManager cache = new com.oblatia.framework.biz.a.BizManager();
	/**
	 * 用户第三方登陆
	 * @param openid 第三方应用提供的openId
	 * @param ltype 第三方应用提供的登陆类型
	 * @param js 第三方应用提供的js值
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> loginOther(
			String openid, String ltype, String js) {
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// Each value is concatenated with "", so null arguments are sent as the text "null".
		maps.put("openid", "" + openid);
		maps.put("ltype", "" + ltype);
		maps.put("js", "" + js);
		try {
			result = send(httpHelper, "http://user.clinic.example/user/loginother", 1,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseLogin(response);
						}
						HttpResponse<LoginContainerMode> parseLogin(String response) throws ParseException {
							
                            // There is no sign branch: the body maps directly, and
                            // LoginContainerMode carries whatever d holds.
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
		// Both login APIs pass false here, while the hospital, order and product APIs pass true.
		HttpBizProtocol protocol = new TipsProtocol(false);
		return protocol;
	}

}
