/*
 * Wraps the diary and reply endpoints of the community service. Each public method fills a string
 * map with request fields and passes it, with a fixed URL, an int flag and a one-off JSON parser,
 * to the inherited send, then returns what send gives back. Most parsers bind the body straight to
 * an HttpResponse with fastjson, while addReply and getPersonalDiaryBooks reshape the payload by
 * hand. Nothing is shared between calls, since each call makes its own HttpHelper, map and result.
 * Parse, IO and HTTP exceptions are printed and swallowed, so on failure the caller gets the empty
 * HttpResult made at the start of the method instead of an exception.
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
import com.obdenia.mm.ModelEvent.PersonalDiaryBookEvent;
import com.obdenia.mm.ModelEvent.ReplyDetailModel;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.DiaryBookDetailModel;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.DiaryDetailModel;
import com.obdenia.mm.model.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The int flag passed to send is 0 for the lookups in this class and 1 for the add, reply, delete
 * and favourite calls.
 */
public class DiaryApi extends com.oblatia.framework.biz.c.BaseApi {

    // 日记详情
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<DiaryDetailModel>> getDiaryDetail(String id,
                                                                                       int page, int rows) {
        // The raw HttpResult made here is what the caller receives whenever send throws, because
        // the catch blocks below only print the stack trace and never reassign result.
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap();
        params.put("id", id);
        // Paging values go out as decimal strings under the keys p and rows. For example, page 2
        // with rows 10 sends p=2 and rows=10.
        params.put("p", "" + page);
        params.put("rows", "" + rows);
        try {
            result = send(helper, "http://community.service.example/diary/get", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<DiaryDetailModel> parse(String data) throws ParseException {
                            // parse only forwards to parseBody. The anonymous class has no name,
                            // so parseBody can be reached only through this call.
                            return parseBody(data);
                        }

                        public HttpResponse<DiaryDetailModel> parseBody(String strJson)
                                throws ParseException {
                            // The anonymous TypeReference subclass keeps the generic arguments at
                            // run time, so fastjson binds the nested d field as DiaryDetailModel
                            // rather than a plain JSONObject.
                            return JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<DiaryDetailModel>>() {
                                    });
                        }
                    });

        } catch (ParseException e) {
            // Each failure is printed and then dropped, and control falls through to return the
            // empty result.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 添加日记本
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addDiaryBook(String pic,
                                                                                String picsize, String operative_date, String project,
                                                                                String h_name,
                                                                                String d_name, String cost, String c_id, String c_type) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // pic, picsize, operative_date and project are always put, even when null or empty. The
        // five fields after them are sent only when they have text.
        params.put("pic", pic);
        params.put("picsize", picsize);
        params.put("operative_date", operative_date);
        params.put("project", project);

        // TextUtils.isEmpty treats null and the empty string alike, so passing either one leaves
        // the key out of the request entirely.
        if (!TextUtils.isEmpty(h_name)) {
            params.put("h_name", h_name);
        }
        if (!TextUtils.isEmpty(d_name)) {
            params.put("d_name", d_name);
        }
        if (!TextUtils.isEmpty(cost)) {
            params.put("cost", cost);
        }
        if (!TextUtils.isEmpty(c_id)) {
            params.put("c_id", c_id);
        }
        if (!TextUtils.isEmpty(c_type)) {
            params.put("c_type", c_type);
        }

        try {
            // Flag 1, the same value used by the other calls in this class that add or remove
            // data.
            result = send(helper, "http://community.service.example/diary/addiarybook", 1,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<CommonMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<CommonMode> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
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
        return result;
    }

    // 写日记
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addDiary(String pic,
                                                                            String picsize, String d_id, String content, String c_id,
                                                                            String createtime
    ) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        params.put("pic", pic);
        params.put("picsize", picsize);
        params.put("d_id", d_id);
        params.put("content", content);
        // c_id is the only optional field here. pic, picsize, d_id, content and createtime are
        // always put as given, with no formatting of createtime.
        if (!TextUtils.isEmpty(c_id)) {
            params.put("c_id", c_id);
        }
        params.put("createtime", createtime);
        try {
            result = send(helper, "http://community.service.example/diary/addiary", 1,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<CommonMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<CommonMode> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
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
        return result;
    }

    // 发送评论
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addReply(String pic,
                                                                            String picsize, String father, String grand
            , String r_token, String content
            , String c_id, String c_type
    ) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // content, c_type and c_id are always put, so every reply carries its target type and id,
        // whether or not it has a picture or a parent.
        params.put("content", content);
        params.put("c_type", c_type);
        params.put("c_id", c_id);

        // grand and r_token are considered only when r_token has text. grand is then sent only if
        // it also has text, so a grand value passed without an r_token is dropped.
        if (!TextUtils.isEmpty(r_token)) {
            if (!TextUtils.isEmpty(grand)) {
                params.put("grand", grand);
            }
            if (!TextUtils.isEmpty(r_token)) {
                params.put("r_token", r_token);
            }


        }

        // picsize goes along with pic: whenever pic has text, picsize is sent even if it is empty.
        // With no pic, neither key is sent.
        if (!TextUtils.isEmpty(pic)) {
            params.put("pic", pic);
            params.put("picsize", picsize);
        }
        // father is sent whenever it has text, independently of the r_token branch above.
        if (!TextUtils.isEmpty(father)) {
            params.put("father", father);
        }

        try {
            result = send(helper, "http://community.service.example/reply/addreply", 1,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<CommonMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<CommonMode> parseBody(String strJson)
                                throws ParseException {

                            // The body is first bound as a normal HttpResponse of CommonMode, and
                            // then two fields of d are adjusted before it is returned.
                            HttpResponse<CommonMode> httpResponse = JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<CommonMode>>() {
                                    });

                            // When d.msg has text, it is itself read as a JSON object and replaced
                            // by that object's msg field. For example, a msg of {"msg":"ok"}
                            // becomes ok.
                            if(!TextUtils.isEmpty(httpResponse.getD().getMsg())){
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                        .parseObject(httpResponse.getD().getMsg());
                                httpResponse.getD().setMsg(jsonObject.getString("msg"));
                            }
                            // The wrapper's top-level sign is copied into d.code, so the
                            // CommonMode carries the same status value as the response around it.
                            httpResponse.getD().setCode(httpResponse.getSign());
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

    // 个人日记本
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<PersonalDiaryBookEvent>> getPersonalDiaryBooks() {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        // This endpoint takes no request fields, so an empty map is sent.
        Map<String, String> params = new HashMap();
        try {
            result = send(helper, "http://community.service.example/diary/getaddiarybook", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<PersonalDiaryBookEvent> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<PersonalDiaryBookEvent> parseBody(String strJson)
                                throws ParseException {
                            // The wrapper is built by hand because d arrives as a bare array,
                            // which has to be turned into a list and wrapped in a
                            // PersonalDiaryBookEvent.
                            HttpResponse<PersonalDiaryBookEvent> httpResponse = null;
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
                                    .parseObject(strJson);
                            // fastjson's getIntValue yields 0 when sign is absent, so a missing
                            // sign reads as 0.
                            int sign = jsonObject.getIntValue("sign");
                            // d is read as a string, parsed as a JSON array and written back out,
                            // then bound to a List of DiaryBookModel. The TypeReference supplies
                            // the element type for that last step.
                            List<DiaryBookModel> d = JSON.parseObject(
                                    JSONObject.parseArray(
                                            jsonObject.getString("d"))
                                            .toJSONString(),
                                    new TypeReference<List<DiaryBookModel>>() {
                                    }
                            );

                            // The list becomes the event's payload, and only sign and d are set on
                            // the new response.
                            PersonalDiaryBookEvent model_ = new PersonalDiaryBookEvent(d);
                            httpResponse = new HttpResponse<>();
                            httpResponse.setSign(sign);
                            httpResponse.setD(model_);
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

    // 日记本详情
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<DiaryBookDetailModel>> getDiaryBookDetail(String did, int page, int rows) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap();
        // This endpoint takes the book id under did, unlike getDiaryDetail and getReplies, which
        // use id. Paging keys are the same p and rows.
        params.put("did", did);
        params.put("p", "" + page);
        params.put("rows", "" + rows);
        try {
            result = send(helper, "http://community.service.example/diary/getlist", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<DiaryBookDetailModel> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<DiaryBookDetailModel> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<DiaryBookDetailModel>>() {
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

    // 删除日记、日记本
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> deleteItem(String id,String type) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // id and type are always sent. type tells the endpoint which kind of item the id names,
        // and its values are passed through unchanged.
        params.put("id", id);
        params.put("type", type);
        try {
            result = send(helper, "http://community.service.example/index/del", 1,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<CommonMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<CommonMode> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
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
        return result;
    }

    // 加入我的最爱
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<CommonMode>> addFavorite(String id) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap<String, String>();
        // Only the id is sent, under the key id.
        params.put("id", id);
        try {
            result = send(helper, "http://community.service.example/diary/addft", 1,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<CommonMode> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<CommonMode> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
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
        return result;
    }

    // 获取评论接口
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<ReplyDetailModel>> getReplies(String id,
                                                                                    int page, int rows) {
        com.oblatia.sdk.common.http.HttpResult result = new com.oblatia.sdk.common.http.HttpResult();
        HttpHelper helper = new HttpHelper();
        Map<String, String> params = new HashMap();
        // Same id, p and rows keys as getDiaryDetail, but sent to the reply list endpoint.
        params.put("id", id);
        params.put("p", "" + page);
        params.put("rows", "" + rows);
        try {
            result = send(helper, "http://community.service.example/reply/getreply", 0,
                    new com.oblatia.sdk.common.http.RequestParams(params),
                    new HttpResponseParser() {
                        @Override
                        public HttpResponse<ReplyDetailModel> parse(String data) throws ParseException {
                            return parseBody(data);
                        }

                        public HttpResponse<ReplyDetailModel> parseBody(String strJson)
                                throws ParseException {
                            return JSON.parseObject(strJson,
                                    new TypeReference<HttpResponse<ReplyDetailModel>>() {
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


    @Override
    public HttpBizProtocol getProtocol() {
        // A new TipsProtocol is built with true on each call, as in the other two API classes
        // here.
        return new TipsProtocol(true);
    }
}
