/*
 * Wraps the order calls of the backend: creating a booking order, fetching an order's payment info
 * and changing an order's state. Each method builds a string parameter map, passes it to the
 * inherited send with an anonymous parser, and returns the HttpResult, which stays empty when send
 * throws. The booking and pay-info parsers branch on sign because d changes shape. When sign is 1,
 * d is a plain id or an encrypted string. Any other sign makes d an object holding msg.
 */
package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.model.BookOrderResult;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.PayInfo;
import com.obdenia.mm.utils.DesDecryptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OrderApi extends com.oblatia.framework.biz.c.BaseApi{

	/**
	 * 预定生成订单
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<BookOrderResult>> payOrder(String icon,String hName,String hid,String dName, String did,
			String pname, String pid ,String tid ){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<BookOrderResult>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<BookOrderResult>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// Each value is concatenated with "", so a null argument is sent as the text "null".
		maps.put("icon", "" + icon);
		maps.put("h_name", "" + hName);
		maps.put("h_id", "" + hid);
		maps.put("d_name", "" + dName);
		maps.put("d_id", "" + did);
		maps.put("pname", "" + pname);
		maps.put("pid", "" + pid);
		maps.put("tid", "" + tid);
		try {
			result = send(httpHelper, "http://order.clinic.example/orderpay/payfor", 1,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseBookOrder(response);
						}
						HttpResponse<BookOrderResult> parseBookOrder(String response) throws ParseException {
							JSONObject jso = JSONObject.parseObject(response);
							int sign = jso.getIntValue("sign"); //返回状态for返回模型
							BookOrderResult bookOrderResult = null;
							// Only sign 1 counts as success, and then d is the new order's id as a
							// string; for example, {"sign":1,"d":"1024"} gives a result with id
							// 1024. Any other sign expects d to be an object carrying msg.
							if(sign == 1){
								String id = jso.getString("d");
								bookOrderResult = new BookOrderResult(sign);
								bookOrderResult.setId(id);
							}else{
								String msg = jso.getJSONObject("d").getString("msg");
								//返回失败 获取返回信息
								bookOrderResult = new BookOrderResult(sign,msg);
							}

				            // The sign is kept both in the wrapper and in BookOrderResult, so
				            // callers can check either one.
				            HttpResponse<BookOrderResult> data = new HttpResponse<BookOrderResult>();
							data.setSign(sign);
							data.setD(bookOrderResult);
							return data;
						}
					});

		} catch (ParseException e) {
			// Failures are only printed; result stays the empty HttpResult created above.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;

	}

	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<PayInfo>> getPayInfo(String orderId){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<PayInfo>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<PayInfo>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// orderId is put without the "" conversion, so a null id stays null in the map.
		maps.put("oid", orderId);
		try {
			result = send(httpHelper, "http://order.clinic.example/orderpay/get", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parsePayInfo(response);
						}
						HttpResponse<PayInfo> parsePayInfo(String response) throws ParseException {

							JSONObject jo = JSONObject.parseObject(response);
							int sign = jo.getIntValue("sign");
							HttpResponse<PayInfo> data = new HttpResponse<PayInfo>();
							data.setSign(sign);
							// Success here also means sign exactly 1.
							if(sign == 1){
								// 成功时 d 为加密串，需先解密
								String src = jo.getString("d");
								try{
									// If decryption or parsing throws, the error is printed and d
									// stays unset, so callers can see sign 1 with no PayInfo and
									// must check d for null.
									PayInfo payInfo = JSON.parseObject(DesDecryptor.decrypt(src),new TypeReference<PayInfo>(){});
									// The sign is copied into PayInfo's state so the model alone
									// carries the outcome.
									payInfo.setState(sign);
									data.setD(payInfo);
								}catch (Exception e){
									e.printStackTrace();
								}
							}else{

								// On failure, d is an object whose msg is wrapped into a PayInfo
								// together with the sign.
								String msg = jo.getJSONObject("d").getString("msg");
								//返回失败 获取返回信息
								PayInfo model = new PayInfo(sign,msg);
								data.setD(model);
							}

							return data;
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
	/**
	 * 更改订单状态
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> cancelOrder(String orderId,int state){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("oid", orderId);
		// The given state is sent as decimal text, for example 3 becomes "3", whatever value the
		// caller passes.
		maps.put("state",""+state);
		try {
			result = send(httpHelper, "http://order.clinic.example/order/cancel", 1,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseCancel(response);
						}
						HttpResponse<HttpResponse.ResponseMsg> parseCancel(String response) throws ParseException {
							
                            // The whole body maps directly onto the wrapper, with d read as a
                            // ResponseMsg and no sign branch.
                            HttpResponse<HttpResponse.ResponseMsg> data = JSON.parseObject(response, new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {});
							return data;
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
		// Same tips protocol setting as the hospital and product APIs.
		HttpBizProtocol protocol = new TipsProtocol(true);
		return protocol;
	}
}
