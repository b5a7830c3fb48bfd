/*
 * Fetches doctor lists, single doctors and filtered doctor searches from the home service, and
 * stores raw JSON copies of responses in a local cache through a JsonCacheDao held by each
 * instance. The three network methods follow the same pattern: build a string map, call the
 * inherited send with a URL, flag 0 and a parser, and return the HttpResult. When an exception is
 * printed and swallowed, they fall back to an empty HttpResult. getCachedDoctor and cacheDoctor
 * build the same URL-plus-query key, so a doctor saved by one is found by the other, while
 * cacheDoctorList stores under a different key form.
 */
package com.obdenia.mm.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.core.JsonUtils;
import com.obdenia.mm.cache.JsonCacheDao;
import com.obdenia.mm.model.DoctorFilterModel;
import com.obdenia.mm.model.DoctorMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.JsonCacheModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorApi extends com.oblatia.framework.biz.c.BaseApi {

    /**
     * One cache accessor per DoctorApi instance. The cache read and both cache writes below go
     * through it.
     */
    JsonCacheDao dao = new JsonCacheDao();

    /*
    * 通过项目id获取医生列表
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DoctorMode>>> getDoctorList(String pid) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // The project id goes out under the key id, not pid.
        params.put("id", pid);
        try {
            result = send(helper, "http://home.service.example/doctor/getlist", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<List<DoctorMode>> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<List<DoctorMode>> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<List<DoctorMode>>>() {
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
        return result;
    }


    /*
    * 获取医生信息
    * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<DoctorMode>> getDoctor(String did) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // Uses the same id key as getDoctorList, but at the single-doctor endpoint.
        // getCachedDoctor and cacheDoctor rebuild this URL with the id to form their cache key.
        params.put("id", did);

        try {
            result = send(helper, "http://home.service.example/doctor/get", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<DoctorMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<DoctorMode> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<DoctorMode>>() {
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
        return result;
    }


    /*
   * 搜索医生
   * */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<DoctorFilterModel>> searchDoctors(
            int cid,
            String posit, int f, int p, int row) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // An f of 0 leaves the key out of the request. Any other value is sent as text, for
        // example f=3.
        if (f != 0) {
            params.put("f", "" + f);
        }
        params.put("cid", "" + cid);
        params.put("posit", posit);
        // The page size goes out under r here, not rows as in the diary and home calls.
        params.put("r", "" + row);
        params.put("p", "" + p);

        try {
            result = send(helper, "http://home.service.example/doctor/getarepositionalist", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<DoctorFilterModel> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<DoctorFilterModel> parseBody(String strJson)
                                throws ParseException {
                            // The body is taken apart by hand because d holds both the doctor list
                            // and a doctor_p field whose JSON type must be checked before binding.
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                    .parseObject(strJson);
                            // getIntValue gives 0 when sign is absent.
                            int sign = jsonObject.getIntValue("sign");
                            com.alibaba.fastjson.JSONObject dObject = com.alibaba.fastjson.JSONObject
                                    .parseObject(jsonObject.getString("d"));
                            // The doctorlist array is written back to a string and bound with a
                            // TypeReference, so the list holds DoctorMode objects rather than
                            // JSONObjects.
                            List<DoctorMode> doctorModes = JSON.parseObject(
                                    dObject.getJSONArray("doctorlist").toJSONString(),
                                    new TypeReference<List<DoctorMode>>() {
                                    }
                            );

                            DoctorFilterModel doctorSearchModel = new DoctorFilterModel();
                            doctorSearchModel.setDoctorlist(doctorModes);

                            // doctor_p is only taken over when the server sends it as an array
                            if (JsonUtils.getJsonType(dObject.get("doctor_p").toString()) ==
                                    JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                                List<String> doctorP = JSON.parseObject(
                                        dObject.getJSONArray("doctor_p").toJSONString(),
                                        new TypeReference<List<String>>() {
                                        }
                                );
                                doctorSearchModel.setDoctor_p(doctorP);
                            }


                            // Only sign and d are set on the hand-built wrapper.
                            HttpResponse<DoctorFilterModel> httpResponse = new HttpResponse<>();
                            httpResponse.setSign(sign);
                            httpResponse.setD(doctorSearchModel);
                            return httpResponse;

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


    /*读缓存*/
    public HttpResponse<DoctorMode> getCachedDoctor(String did) {
        HttpResponse<DoctorMode> httpResponse = null;
        JsonCacheModel jsonCacheModel = dao.getByUrl("http://home.service.example/doctor/get" + String.format
                ("?id=%s", did));
        // Returns null when there is no entry or its stored JSON is null or empty.
        if (jsonCacheModel != null && !TextUtils.isEmpty(jsonCacheModel.getJson())) {
            new HttpResponse<>();
            try {
                // If parsing throws, the assignment never happens, so httpResponse stays null and
                // null is returned.
                httpResponse = JSON.parseObject(jsonCacheModel.getJson(),
                        new TypeReference<HttpResponse<DoctorMode>>() {
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            httpResponse = null;
        }
        return httpResponse;
    }




    /*存缓存*/
    public void cacheDoctorList(String pid, HttpResponse<List<DoctorMode>> doctorsHttpResponse) {
        // Stored under the bare pid rather than a URL, so this entry's key differs from the
        // doctor-detail key form. Nothing in this class reads it back.
        dao.save(new JsonCacheModel(pid, JSON.toJSONString(doctorsHttpResponse)));
    }

    /*存缓存*/
    public void cacheDoctor(String did, HttpResponse<DoctorMode> doctorHttpResponse) {
        // The key matches the one getCachedDoctor looks up. The whole response, including sign, is
        // serialized.
        dao.save(new JsonCacheModel("http://home.service.example/doctor/get" + String.format("?id=%s", did), JSON.toJSONString(doctorHttpResponse)));
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }
}
