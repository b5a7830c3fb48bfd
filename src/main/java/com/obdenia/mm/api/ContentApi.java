/*
 * Lists and deletes four kinds of content records (stickers, products, topics and diaries) through
 * paired HTTP calls. Each list method sends a page number and row count under the keys "p" and
 * "r", and each delete method sends a single id. All of them call the inherited send with a fixed
 * endpoint, a numeric flag and an anonymous fastjson parser bound to the expected generic response
 * type. The flag is 0 for every list and 1 for every delete. Any ParseException, IOException or
 * HttpException is printed and swallowed, and the method then returns the blank HttpResult it
 * created first. Every method builds its own HttpHelper and parameter map, so calls do not depend
 * on each other or on any order.
 */
package com.obdenia.mm.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.sdk.common.exception.HttpException;
import com.oblatia.sdk.common.exception.ParseException;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.obdenia.mm.model.CollectItemMode;
import com.obdenia.mm.model.DiaryCollectModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.ProjectItemMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentApi extends com.oblatia.framework.biz.c.BaseApi {

    com.oblatia.framework.biz.a.BizManager requester = new com.oblatia.framework.biz.a.BizManager();

    /**
     * Pages through sticker entries; p and r go out as decimal text, e.g. p = 1 and r = 20 become
     * "1" and "20".
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CollectItemMode>>> listStickers(int p, int r) {
        // Blank result that is returned unchanged when send throws one of the caught exceptions;
        // only a normal return from send replaces it.
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CollectItemMode>>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<CollectItemMode>>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", p + "");
        map.put("r", r + "");
        try {
            // Stickers and products use the app host, while topics and diaries further down use
            // the forum host.
            httpResult = send(httpHelper, "http://app.service.example/sticker/getlistuid", 0, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<List<CollectItemMode>>>() {
                        @Override
                        public HttpResponse<List<CollectItemMode>> parse(String response) throws ParseException {
                            // The TypeReference subclass preserves List<CollectItemMode> inside
                            // HttpResponse, which plain class-based parsing would lose to type
                            // erasure, leaving generic JSON objects in the list.
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<CollectItemMode>>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    /**
     * Deletes one sticker by id and parses the reply into a ResponseMsg body, the same reply shape
     * used by every delete method here.
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> deleteSticker(String id) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        // String concatenation turns a null id into the text "null" rather than failing, so a
        // missing id is sent as that four-letter string.
        map.put("id", id + "");
        try {
            // Flag 1 here, as in every delete method, versus 0 in the list methods.
            httpResult = send(httpHelper, "http://app.service.example/sticker/delstickeruid", 1, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<HttpResponse.ResponseMsg>>() {
                        @Override
                        public HttpResponse<HttpResponse.ResponseMsg> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        // Returns the send result, or the blank result if one of the exceptions above was caught.
        return httpResult;
    }

    @Override
    public HttpBizProtocol getProtocol() {
        // Each call returns a new TipsProtocol built with true to the base class.
        return new TipsProtocol(true);
    }

    /**
     * Same paging scheme as listStickers, for product entries parsed into ProjectItemMode.
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProjectItemMode>>> listProducts(int p, int r) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProjectItemMode>>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<ProjectItemMode>>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        // Putting r before p, unlike listStickers, changes nothing in the map, since a HashMap
        // keeps no insertion order.
        map.put("r", r + "");
        map.put("p", p + "");
        try {
            httpResult = send(httpHelper, "http://app.service.example/product/getlistuid", 0, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<List<ProjectItemMode>>>() {
                        @Override
                        public HttpResponse<List<ProjectItemMode>> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<ProjectItemMode>>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> deleteProduct(String id) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        // As in deleteSticker, a null id becomes the text "null".
        map.put("id", id + "");
        try {
            // Product deletion has its own endpoint path on the app host; the id is sent the same
            // way as for stickers.
            httpResult = send(httpHelper, "http://app.service.example/product/delproductuid2", 1, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<HttpResponse.ResponseMsg>>() {
                        @Override
                        public HttpResponse<HttpResponse.ResponseMsg> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * Pages through topic entries, parsed into DiaryModel; p and r are converted to text the same
     * way as in listStickers.
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryModel>>> listTopics(int p, int r) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryModel>>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryModel>>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        map.put("r", r + "");
        map.put("p", p + "");
        try {
            // This endpoint is on the forum host, unlike the sticker and product calls.
            httpResult = send(httpHelper, "http://forum.service.example/topic/getftuid", 0, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<List<DiaryModel>>>() {
                        @Override
                        public HttpResponse<List<DiaryModel>> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<DiaryModel>>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> deleteTopic(String id) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id + "");
        try {
            // Topic deletion also goes to the forum host, with flag 1 and the single id parameter.
            httpResult = send(httpHelper, "http://forum.service.example/topic/delft", 1,
                    new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<HttpResponse.ResponseMsg>>() {
                        @Override
                        public HttpResponse<HttpResponse.ResponseMsg> parse(String response) throws ParseException {
                            // The reply is read into the same ResponseMsg shape as the sticker and
                            // product deletes.
                            return JSON.parseObject(response, new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }


    /**
     * Diaries are listed from the forum host and parsed as DiaryCollectModel, a different type
     * from the DiaryModel used by listTopics.
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryCollectModel>>> listDiaries(int p, int r) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryCollectModel>>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<DiaryCollectModel>>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        map.put("r", r + "");
        map.put("p", p + "");
        try {
            // Same page and row parameters as the other list calls, on the diary path of the forum
            // host.
            httpResult = send(httpHelper, "http://forum.service.example/diary/getftuid", 0,
                    new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<List<DiaryCollectModel>>>() {
                        @Override
                        public HttpResponse<List<DiaryCollectModel>> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<List<DiaryCollectModel>>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            // Parse, I/O and HTTP failures are only printed to standard error; the caller sees no
            // exception and must check the returned result.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        return httpResult;
    }

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> deleteDiary(String id) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> httpResult = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
        HttpHelper httpHelper = new HttpHelper();
        Map<String, String> map = new HashMap<String, String>();
        // A null id again becomes the text "null" through concatenation.
        map.put("id", id + "");
        try {
            // Same shape as deleteTopic, on the diary path of the forum host with flag 1.
            httpResult = send(httpHelper, "http://forum.service.example/diary/delft", 1, new com.oblatia.sdk.common.http.RequestParams(map),
                    new HttpResponseParser<HttpResponse<HttpResponse.ResponseMsg>>() {
                        @Override
                        public HttpResponse<HttpResponse.ResponseMsg> parse(String response) throws ParseException {
                            return JSON.parseObject(response, new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {
                            });
                        }
                    }
            );
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }

        // Returns the send result, or the blank result created at the start if an exception was
        // caught.
        return httpResult;
    }

}
