/*
 * Wraps the product calls: a filtered, paged product list, a hospital's discounted products, one
 * product's detail, adding a product to favorites, and special-topic lists. It also keeps a local
 * cache for product-list responses. Network methods share one shape: build a parameter map, call
 * the inherited send with an anonymous parser, and return the HttpResult, which stays empty when
 * send throws. The two list parsers fill d only when sign is 1, so other signs give a wrapper with
 * sign set and d null. cacheProductList and getCachedProductList share one key, and the reader
 * expects the layout the writer produces, with d as a JSON array.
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
import com.obdenia.mm.ModelEvent.SpecialTopicEvent;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.JsonCacheModel;
import com.obdenia.mm.model.ProductDetailModel;
import com.obdenia.mm.model.ProductMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductApi extends com.oblatia.framework.biz.c.BaseApi{

	/**
	 * Local JSON store used by the product-list cache pair; entries are keyed by a URL string.
	 */
	JsonCacheDao cache = new JsonCacheDao();

	/**
	 * 获取项目列表（包含项目分类）
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> getProductList(String sort,int cid,int f, int pid, int p, int r){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// sort must not be null because equals is called on it; an empty string leaves the sort
		// key out of the request.
		if(!sort.equals("")){
			maps.put("sort",sort);
		}
		maps.put("cid", "" + cid);
		// A zero f means no filter and omits the key; cid, pid, p and r are sent even when they
		// are zero.
		if(f != 0 ){
			maps.put("f",""+f);
		}
		maps.put("pid",""+pid);
		maps.put("p",""+p);
		maps.put("r",""+r);
		try {
			result = send(httpHelper, "http://home.clinic.example/product/getlist", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseProductList(response);
						}
						HttpResponse<List<ProductMode>> parseProductList(String response) throws ParseException {
							
							JSONObject jso = JSONObject.parseObject(response);
				            int sign = jso.getIntValue("sign"); //返回状态for返回模型
				            List<ProductMode> productModes = null;
				            HttpResponse<List<ProductMode>> data = new HttpResponse<List<ProductMode>>();
				            data.setSign(sign);
				            // Only sign 1 reads d, which must be an object holding a product
				            // array. For example, {"sign":1,"d":{"product":[...]}} yields that
				            // list, and d's other fields are dropped.
				            if(sign == 1){
				            	productModes = JSON.parseObject(
				            			JSONObject.parseObject(jso.getString("d")).getJSONArray("product").toJSONString(),
				        				new TypeReference<List<ProductMode>>() {});
				                 data.setD(productModes);
				            }
				            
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
	 * 获取医院所有优惠项目
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> getHdProductList(String hdid,int p, int r){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProductMode>>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();

		maps.put("hdid",""+hdid);
		maps.put("p",""+p);
		maps.put("r",""+r);
		// type is fixed at 1 on every call; hdid is concatenated, so a null hdid becomes the text
		// "null".
		maps.put("type","1");
		try {
			result = send(httpHelper, "http://home.clinic.example/product/getlisthd", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseHdList(response);
						}
						HttpResponse<List<ProductMode>> parseHdList(String response) throws ParseException {

							JSONObject jso = JSONObject.parseObject(response);
							int sign = jso.getIntValue("sign"); //返回状态for返回模型
							List<ProductMode> productModes = null;
							HttpResponse<List<ProductMode>> data = new HttpResponse<List<ProductMode>>();
							data.setSign(sign);
							// Unlike getProductList, d here is itself the array and is read
							// directly with getJSONArray.
							if(sign == 1){

								productModes = JSON.parseObject(
										jso.getJSONArray("d").toJSONString(),
										new TypeReference<List<ProductMode>>() {});
								data.setD(productModes);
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
	 * 获取项目属性
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<ProductDetailModel>> getProduct(String id){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<ProductDetailModel>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<ProductDetailModel>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// id is put without conversion, so a null id stays null in the map.
		maps.put("id", id);
		try {
			result = send(httpHelper, "http://home.clinic.example/product/get", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseProduct(response);
						}
						HttpResponse<ProductDetailModel> parseProduct(String response) throws ParseException {
							
                            // The whole body maps onto HttpResponse<ProductDetailModel>, and sign
                            // is not checked here.
                            HttpResponse<ProductDetailModel> data = JSON.parseObject(response, new TypeReference<HttpResponse<ProductDetailModel>>() {});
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
	 * 收藏项目
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> addProduct(String id){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("id", id);
		try {
			result = send(httpHelper, "http://home.clinic.example/product/add", 1,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseAdd(response);
						}
						HttpResponse<HttpResponse.ResponseMsg> parseAdd(String response) throws ParseException {
							
                            // The reply body maps directly to a ResponseMsg wrapper with no sign
                            // branch.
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

	/**
	 * 获取缓存项目列表
	 */
	public HttpResponse<List<ProductMode>> getCachedProductList(String id){
		HttpResponse<List<ProductMode>> data = null;
        // 获取请求信息
        JsonCacheModel cacheModel = cache.getByUrl("http://home.clinic.example/product/getlist" + String.format("?id=%s", id));
        if(cacheModel != null && !TextUtils.isEmpty(cacheModel.getJson())){
            new HttpResponse<List<ProductMode>>();
            try {
                JSONObject jso = JSONObject.parseObject(cacheModel.getJson());
                int sign = jso.getIntValue("sign"); //返回状态for返回模型
                List<ProductMode> productModes = null;
                data = new HttpResponse<List<ProductMode>>();
                data.setSign(sign);
                // Mirrors the network parser but reads d as a JSON array, because cacheProductList
                // serializes the already-extracted list as d.
                if(sign == 1){
                    productModes = JSON.parseObject(
                             JSONObject.parseArray(jso.getString("d")).toJSONString(),
                            new TypeReference<List<ProductMode>>() {});
                    data.setD(productModes);
                }
            } catch (Exception e){
                e.printStackTrace();
                // Any parse failure discards the partly built wrapper and returns null, the same
                // result as a missing entry.
                data = null;
            }
        }
		return data;
	}

	/**
	 * 获取专题列表
	 */
	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<SpecialTopicEvent>> getSpecialTopics(String sort, int isDiscount , String categoryId, int serviceId, int p, int r){

		com.oblatia.sdk.common.http.HttpResult<HttpResponse<SpecialTopicEvent>> result = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<SpecialTopicEvent>>();
		HttpHelper httpHelper = new HttpHelper();
		Map<String, String> maps = new HashMap<String, String>();
		// sort must be non-null here too, and an empty string omits it.
		if(!sort.equals("")){
			maps.put("sort",sort);
		}
		// Parameter names differ from the wire keys: isDiscount is sent as cid, categoryId as pid
		// and serviceId as pid2.
		maps.put("cid", "" + isDiscount);
		// categoryId is concatenated, so a null categoryId becomes the text "null".
		maps.put("pid",""+categoryId);
		maps.put("pid2",""+serviceId);
		maps.put("p",""+p);
		maps.put("r",""+r);
		try {
			result = send(httpHelper, "http://home.clinic.example/special/getspecial", 0,
					new com.oblatia.sdk.common.http.RequestParams(maps), new HttpResponseParser() {
						public Object parse(String response)throws ParseException {
							return parseSpecial(response);
						}
						HttpResponse<SpecialTopicEvent> parseSpecial(String response) throws ParseException {
							
							
				            // The whole body maps directly, with d as a SpecialTopicEvent and no
				            // sign branch.
				            HttpResponse<SpecialTopicEvent> data = JSON.parseObject(response, new TypeReference<HttpResponse<SpecialTopicEvent>>() {});    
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
	 * Stores the whole wrapper, sign and list, as JSON; d is written as an array, which is the
	 * form getCachedProductList reads back.
	 */
	public void cacheProductList(String id,HttpResponse<List<ProductMode>> data){
		// 缓存请求
        JsonCacheModel cacheModel = new JsonCacheModel("http://home.clinic.example/product/getlist" + String.format("?id=%s", id), JSON.toJSONString(data));
        cache.save(cacheModel);
	}

	@Override
	public HttpBizProtocol getProtocol() {
		// Same tips setting as the hospital and order APIs.
		HttpBizProtocol protocol = new TipsProtocol(true);
		return protocol;
	}
}
