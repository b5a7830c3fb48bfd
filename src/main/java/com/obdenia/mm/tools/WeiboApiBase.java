package com.obdenia.mm.tools;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.a;
import com.sina.weibo.sdk.net.e;
import com.sina.weibo.sdk.utils.c;

/**
 * 发送微博类API的基类。
 *
 */
public abstract class WeiboApiBase {
  protected Context           context;
  protected String            appKey;
  protected b   authInfo;

  private final static String TAG = WeiboApiBase.class.getName();

  /**
   * 构造函数。
   * @param context 应用程序上下文环境
   * @param appKey  应用程序的appKey
   * @param info    AccessToken 实例
   */
  public WeiboApiBase(Context context, String appKey, b info) {
    this.context  = context;
    this.appKey   = appKey;
    this.authInfo = info;
  }

  /**
   * 发送请求。
   * @param url       请求地址
   * @param params    请求参数
   * @param httpMethod  请求类型
   * @param listener  请求守听(回调地址)
   */
  protected void sendRequest(String url, e params, 
      String httpMethod, RequestListener listener) {
    // Any missing argument only logs and returns; the listener is never called, so the caller gets
    // no callback.
    if (authInfo == null || TextUtils.isEmpty(url) || params == null || TextUtils.isEmpty(httpMethod) || listener == null) {
      c.c(TAG, "Argument error!");
      return;
    }

    // The access token is added to the caller's params object before the asynchronous request
    // starts.
    params.a("access_token", authInfo.c());
    a requestAsyncTask = new a(context);
    requestAsyncTask.a(url, params, httpMethod, listener);
  }
}
