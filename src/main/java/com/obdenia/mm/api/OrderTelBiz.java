/*
 * Sends one order's new contact phone to the order service and returns the parsed ResponseMsg
 * inside an HttpResult.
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OrderTelBiz extends com.oblatia.framework.biz.c.BaseApi {

	/**
	 * 修改订单的联系电话
	 * @param tel 新的手机号
	 * @param orderId 订单id
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> submitOrderTel(String tel, String orderId) {

		// Returned as built if a parse, IO or HTTP error is caught, so callers check its content
		// rather than wait for a thrown error.
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// Concatenation with an empty string sends a null tel or order id as the text null.
		maps.put("tel", "" + tel);
		maps.put("oid", "" + orderId);
		try {
			// The order id goes out under the oid key; the third argument 1 is the same one
			// BindingBiz passes for its bind call.
			result = send(httpHelper, "http://order.clinic.example/order/changetel", 1,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser<HttpResponse<HttpResponse.ResponseMsg>>() {
						@Override
						public HttpResponse<HttpResponse.ResponseMsg> parse(String response) throws ParseException {
							return JSON.parseObject(response, new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {});
						}
					});

		} catch (ParseException e) {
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
		HttpBizProtocol protocol = new TipsProtocol(true);
		return protocol;
	}
}
