package com.obdenia.mm.api;

import android.text.TextUtils;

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
import com.obdenia.mm.model.TopicDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TopicApi extends com.oblatia.framework.biz.c.BaseApi{

	public TopicApi(){

	}

	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<TopicDetailModel>> getTopicList(String id, String type, int p, int rows) {
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<TopicDetailModel>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<TopicDetailModel>>();
		HttpHelper httpHelper = new HttpHelper();
		String url = "http://forum.example/topic/getlist";
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", type);
		param.put("p", p + "");
		param.put("rows", rows + "");
		param.put("id", id);
		RequestParams prar = new RequestParams(param);
		try {
			sar = send(httpHelper, url, 0, prar, new HttpResponseParser() {
				@Override
				public Object parse(String response) throws ParseException {
					return parseBody(response);
				}

				public HttpResponse<TopicDetailModel> parseBody(String response) throws ParseException {
					return JSON.parseObject(response,
							new TypeReference<HttpResponse<TopicDetailModel>>() {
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
	 * 添加话题
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addTopic(String c_id, String c_type, String type,  String title, String content,  String imgPath, String imgSize) {
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>>();
		HttpHelper httpHelper = new HttpHelper();
		String url = "http://forum.example/topic/addtopic";
		Map<String, String> param = new HashMap<String, String>();
		if(!TextUtils.isEmpty(c_id)){
			param.put("c_id",c_id);
		}
		if(!TextUtils.isEmpty(c_type)){
			param.put("c_type",c_type);
		}
		param.put("type", type);
		param.put("title", title);
		param.put("content", content);
		if(!TextUtils.isEmpty(imgPath) && !TextUtils.isEmpty(imgSize)){
			param.put("pic",imgPath);
			param.put("picsize",imgSize);
		}

		RequestParams par = new RequestParams(param);
		try {
			sar = send(httpHelper, url, 1, par, new HttpResponseParser() {
				@Override
				public Object parse(String response) throws ParseException {
					return parseBody(response);
				}

				public HttpResponse<CommonMode> parseBody(String response) throws ParseException {
					return JSON.parseObject(response,
							new TypeReference<HttpResponse<CommonMode>>() {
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
	 * 举报话题
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addReport(String id, String type) {

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>>();
		HttpHelper httpHelper = new HttpHelper();
		String url = "http://forum.example/index/addreport";
		Map<String, String> param = new HashMap<String, String>();
		param.put("type",type);
		param.put("id",id);
		RequestParams par = new RequestParams(param);
		try {
			sar = send(httpHelper, url, 1, par, new HttpResponseParser() {
				@Override
				public Object parse(String response) throws ParseException {
					return parseBody(response);
				}

				public HttpResponse<CommonMode> parseBody(String response) throws ParseException {
				return JSON.parseObject(response,
						new TypeReference<HttpResponse<CommonMode>>() {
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
	 * 收藏
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addFavorite(String id) {
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>>();
		HttpHelper httpHelper = new HttpHelper();
		String url = "http://forum.example/topic/addft";
		Map<String, String> param = new HashMap<String, String>();
		param.put("id",id);
		RequestParams par = new RequestParams(param);
		try {
			sar = send(httpHelper, url, 1, par, new HttpResponseParser() {
				@Override
				public Object parse(String response) throws ParseException {
					return parseBody(response);
				}

				public HttpResponse<CommonMode> parseBody(String response) throws ParseException {
					return JSON.parseObject(response,
							new TypeReference<HttpResponse<CommonMode>>() {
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

	@Override
	public HttpBizProtocol getProtocol() {
		return new TipsProtocol(true);
	}
}
