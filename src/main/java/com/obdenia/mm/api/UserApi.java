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
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.model.HotIssuesMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.LoginContainerMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.DeviceInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi extends com.oblatia.framework.biz.c.BaseApi {
    com.oblatia.framework.biz.a.BizManager bizManager;
    public UserApi() {
        bizManager = new com.oblatia.framework.biz.a.BizManager();
    }


    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> updateUserInfo(String head, String synopsis, String birthday, String nickname, int sex, String area, int ismarry, String label) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://accounts.example/user/update";
        Map<String, String> param = new HashMap<String, String>();
    	param.put("head", ""+head);
        param.put("synopsis", ""+synopsis);
        param.put("birthday", ""+birthday);
        param.put("nickname", ""+nickname);
        param.put("sex", ""+sex);

        if(!TextUtils.isEmpty(area)){
            param.put("area", ""+area);
        }
        param.put("ismarry", ""+ ismarry);
        param.put("label", ""+label);
        RequestParams par = new RequestParams(param);
        LogUtils.error(param.toString());
        try {
            sar = send(httpHelper, url, 1, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<HttpResponse.ResponseMsg> parseBody(String response) throws ParseException {
                    LogUtils.error(response);
                    return JSON.parseObject(response,
                            new TypeReference<HttpResponse<HttpResponse.ResponseMsg>>() {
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
     * 推送设备信息
     */
    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>> addConfig(boolean isChackPower, boolean isLocal, String height) {
        com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<String>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://portal.example/config/add";
        Map<String, String> param = new HashMap<String, String>();
        if(!isLocal){
            param.put("driveid", AppPreferences.getInstance().getDriveId());
            param.put("mobile_model", DeviceInfo.getModel());//设备型号
            param.put("mobile_brand", DeviceInfo.getBrand());//设备品牌
            param.put("system_version", ""+ DeviceInfo.getSdkVersion());
            param.put("imei", DeviceInfo.getDeviceId());//设备唯一编号
            param.put("imsi", DeviceInfo.getSubscriberId());
            param.put("mac", DeviceInfo.getMacAddress2());//mac地址
            param.put("apn", DeviceInfo.getOperatorName());
            param.put("longitude", ""+AppContext.appLocation.getLongitude()+"");//设备经度
            param.put("latitude", ""+AppContext.appLocation.getLatitude()+"");//设备纬度
            param.put("resolution",height);
        }
    	if (isChackPower){
    		param.put("appname", DeviceInfo.getInstalledAppList());//获取安装的应用列表包名
    	}
        param.put("udid", AppConfigStore.getInstance().getXmRegid());
        param.put("network", DeviceInfo.getNetworkType(AppContext.getInstance()));//网络类型
        RequestParams par = new RequestParams(param);
        LogUtils.error(param.toString());
        try {
            sar = send(httpHelper, url, 1, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<String> parseBody(String response) throws ParseException {
                    LogUtils.error(response);
                    return JSON.parseObject(response,
                            new TypeReference<HttpResponse<String>>() {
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

    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> getUserInfo() {

        com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> sar= new com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://accounts.example/user/getuserinfo";
        HashMap<String, String> param = new HashMap<String, String>();
        RequestParams par=new RequestParams(param);
        try {
            sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<LoginContainerMode> parseBody(String response) throws ParseException {
                    return JSON.parseObject(response,
                            new TypeReference<HttpResponse<LoginContainerMode>>() {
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


	public com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<HotIssuesMode>>> getHelpList(int page) {
		com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<HotIssuesMode>>> sar = new com.oblatia.sdk.common.http.HttpResult<HttpResponse<List<HotIssuesMode>>>();
		HttpHelper httpHelper = new HttpHelper();
		String url = "http://portal.example/index/helplist";
		Map<String, String> param = new HashMap<String, String>();
		param.put("p", ""+page);
		param.put("r", "20");
		RequestParams par = new RequestParams(param);
		try {
			sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
				@Override
				public Object parse(String response) throws ParseException {
					return parseBody(response);
				}

				public HttpResponse<List<HotIssuesMode>> parseBody(String response) throws ParseException {
					LogUtils.error(response);
                    return JSON.parseObject(response,
                            new TypeReference<HttpResponse<List<HotIssuesMode>>>() {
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


    public com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> getUserInfoList(int p,int rows,String id) {

        com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>> sar= new com.oblatia.sdk.common.http.HttpResult<HttpResponse<LoginContainerMode>>();
        HttpHelper httpHelper = new HttpHelper();
        String url = "http://accounts.example/user/getuserinfo";
        Map<String, String> param = new HashMap<String, String>();
        param.put("p", ""+p);
        param.put("rows", ""+rows);
       	param.put("type", id);
        RequestParams par=new RequestParams(param);
        try {
            sar = send(httpHelper, url, 0, par, new HttpResponseParser() {
                @Override
                public Object parse(String response) throws ParseException {
                    return parseBody(response);
                }

                public HttpResponse<LoginContainerMode> parseBody(String response) throws ParseException {
                    return JSON.parseObject(response,
                            new TypeReference<HttpResponse<LoginContainerMode>>() {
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
