/*
 * Wraps the hospital calls of the backend: one hospital's detail, a filtered and paged hospital
 * list, and a local cache for detail responses. Each network method fills a string parameter map
 * and passes it to the inherited send with an anonymous HttpResponseParser. The parser turns the
 * raw response text into an HttpResponse model, and the method returns the resulting HttpResult.
 * cacheHospital and getCachedHospital build the same key from the detail address and the id, so a
 * detail saved by one is found by the other only for the same id.
 */
package com.obdenia.mm.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.core.JsonUtils;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.model.HospitalContainerMode;
import com.obdenia.mm.model.HospitalFilterModel;
import com.obdenia.mm.model.HospitalMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.JsonCacheModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalApi extends com.oblatia.framework.biz.c.BaseApi{

	/**
	 * Local JSON store shared by cacheHospital and getCachedHospital; entries are saved and looked
	 * up by a URL string key.
	 */
	JsonCacheDao cache = new JsonCacheDao();
	/**
	 * 获取诊所详情
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalContainerMode>> getHospital(String id){

		// Returned unchanged if send throws one of the three caught exceptions, so callers get an
		// empty result object rather than null.
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalContainerMode>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalContainerMode>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// The concatenation turns a null id into the text "null" instead of a null value.
		maps.put("id", "" + id);
		try {
			result = send(httpHelper, "http://home.clinic.example/hospital/get", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							// Delegates to the typed helper so the whole body maps to
							// HttpResponse<HospitalContainerMode>.
							return parseHospital(response);
						}
						HttpResponse<HospitalContainerMode> parseHospital(String response) throws ParseException {
							// Writes the raw response to the error log on every call.
							LogUtils.error(response);
							// The TypeReference keeps the generic argument, so fastjson builds a
							// HospitalContainerMode for d instead of a plain JSONObject.
							HttpResponse<HospitalContainerMode> data = JSON.parseObject(response, new TypeReference<HttpResponse<HospitalContainerMode>>(){});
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

	/**
	 * 获取符合地区和资质的所有诊所
	 * @param f 项目id
	 * @param cid 城市cid
	 * @param apt 资质
	 * @param p 页数
	 * @param r 每页条目
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalFilterModel>> getHospitalFilterList(int cid,String apt,int f,int p,int r){
		
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalFilterModel>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HospitalFilterModel>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// A zero f means no project filter, so the f key is left out; cid, apt, r and p are always
		// put, and apt goes in without the "" conversion, so a null apt stays null.
		if(f != 0 ){
			maps.put("f", "" + f);
		}
		maps.put("cid", "" + cid);
		maps.put("apt", apt);
		maps.put("r", ""+r);
		maps.put("p", ""+p);
		try {
			result = send(httpHelper, "http://home.clinic.example/hospital/getareaptitudelist", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseFilterList(response);
						}
						HttpResponse<HospitalFilterModel> parseFilterList(String response) throws ParseException {
							JSONObject jso = JSONObject.parseObject(response);
							// sign is read, but d is parsed below whatever its value, so the body
							// must carry a d object with a hospitalist array.
							int sign = jso.getIntValue("sign"); // 返回状态for返回模型
							// d is reparsed from its string form before its fields are read.
							JSONObject jsond = JSONObject.parseObject(jso.getString("d"));
							List<HospitalMode> hospitalists = JSON.parseObject(
									jsond.getJSONArray("hospitalist").toJSONString(),
									new TypeReference<List<HospitalMode>>() {});
							HospitalFilterModel hospitalFilterModel = new HospitalFilterModel();
							// 设置诊所
							hospitalFilterModel.setHospitalist(hospitalists);
							// 设置城市资质（仅当为数组时）
							JsonUtils.JSON_TYPE jsontype = JsonUtils.getJsonType((jsond.get("hospital_apt").toString()));
							if (jsontype == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
								List<String> aptList = JSON.parseObject(
										jsond.getJSONArray("hospital_apt").toJSONString(),
										new TypeReference<List<String>>() {});
								hospitalFilterModel.setHospital_apt(aptList);
							}						
							// The wrapper is assembled by hand from sign and the built filter
							// model rather than mapped directly from the body.
							HttpResponse<HospitalFilterModel> data = new HttpResponse<HospitalFilterModel>();
							data.setSign(sign);
							data.setD(hospitalFilterModel);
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
	 * 获取缓存诊所详情
	 */
	public HttpResponse<HospitalContainerMode> getCachedHospital(String id){
		HttpResponse<HospitalContainerMode> data = null;
        // 获取请求信息
        JsonCacheModel cacheModel = cache.getByUrl("http://home.clinic.example/hospital/get" + String.format("?id=%s", id));
        // A missing entry and an entry with empty JSON both return null, so null means no usable
        // cache.
        if(cacheModel != null && !TextUtils.isEmpty(cacheModel.getJson())){
            new HttpResponse<HospitalContainerMode>();
            try {
                // A stored body that fails to parse is printed and null is returned.
                data = JSON.parseObject(cacheModel.getJson(), new TypeReference<HttpResponse<HospitalContainerMode>>(){});
            } catch (Exception e){
                e.printStackTrace();
            }
        }
		return data;
	}

	/**
	 * Serializes the whole response, sign included, under the key getCachedHospital reads; for
	 * example, id 42 gives the detail address followed by ?id=42.
	 */
	public void cacheHospital(String id,HttpResponse<HospitalContainerMode> data){
		// 缓存请求
        JsonCacheModel cacheModel = new JsonCacheModel("http://home.clinic.example/hospital/get" + String.format("?id=%s", id), JSON.toJSONString(data));
        cache.save(cacheModel);
	}

	@Override
	public HttpBizProtocol getProtocol() {
		// The hospital, order and product APIs build TipsProtocol with true, while both login APIs
		// pass false.
		HttpBizProtocol protocol = new TipsProtocol(true);
		return protocol;
	}
}
