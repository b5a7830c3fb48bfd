/*
 * Bridges JavaScript in a WebView to native code. Each @JavascriptInterface method takes string
 * arguments from the page and opens an activity, dials, shows a toast, starts a payment request or
 * posts an EventBus event, using the Context given at construction. The only state kept is that
 * Context and the WebView, so calls do not depend on each other or on their order.
 */
package com.obdenia.mm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.ModelEvent.WebHandlerEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.ChangePhoneActivity;
import com.obdenia.mm.activity.DoctorAuthDetailActivity;
import com.obdenia.mm.activity.DoctorDetailActivity;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.activity.ProjectDetailsActivity;
import com.obdenia.mm.activity.WebActivity;
import com.obdenia.mm.activity.WebOrderBookDetailActivity;
import com.obdenia.mm.activity.WebOrderFollowActivity;
import com.obdenia.mm.activity.WebOrderProductDetailActivity;
import com.obdenia.mm.bdmap.MapLatLngActivity;
import com.obdenia.mm.controller.OrderController;
import com.obdenia.mm.tools.AppPreferences;

import de.greenrobot.event.EventBus;

public class WebJsInterface {

    WebView mWebView;
    Context mContext;
    public final static String JavaScriptObj="JavaScriptInterface";
    /** Instantiate the interface and set the context */
    public WebJsInterface(Context c,WebView webView) {
        mWebView = webView;
        mContext=c;
    }

    /**
     * 登录
     */
    @android.webkit.JavascriptInterface
    public void loginHandler(){
        // Bridge methods run on the WebView's JavaScript thread, not the main thread; starting an
        // activity from there is allowed.
        LogUtils.debug("loginHandler");
        ActivityNavigator.getInstance().openActivity(mContext, LoginActivity.class);
    }

    /**
     * 在线客服
     */
    @android.webkit.JavascriptInterface
    public void onlineservice() {
        // A non-empty stored token counts as logged in and opens the customer-service chat with a
        // fixed account; otherwise the user is sent to log in first.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            YWIMManager.getInstance().openServiceChat(mContext, "cs_account_01");
        } else {
            ActivityNavigator.getInstance().openActivity(mContext, LoginActivity.class);
        }
    }

    /**
     * 医生主页
     */
    @android.webkit.JavascriptInterface
    public void doctorHandler(String id,String type) {
        // Only the exact string 1 selects DoctorAuthDetailActivity; every other type value opens
        // DoctorDetailActivity.
        if (type.equals("1")){
            DoctorAuthDetailActivity.startActivity(mContext, id);
        } else {
            DoctorDetailActivity.startActivity(mContext, id);
        }
    }

    /**
     * 直接电话
     */
    @android.webkit.JavascriptInterface
    public void callPhoneHandler(String tel){
        ActivityNavigator.dialPhone(mContext, tel);
    }

    /**
     * 修改手机号码
     */
    @android.webkit.JavascriptInterface
    public void updateTelHandler(String tel,String id){
        ChangePhoneActivity.startActivity(mContext, tel, id);
    }

    @android.webkit.JavascriptInterface
    public void updateTelHandler(String tel){
        // Same as the two-argument form, but passes an empty id.
        ChangePhoneActivity.startActivity(mContext, tel, "");
    }

    /**
     * weixin
     */
    @android.webkit.JavascriptInterface
    public void weixinPayHandler(String params){

    }

    /**
     * alipay
     */
    @android.webkit.JavascriptInterface
    public void aliPayHandler(String params){
        // The raw params string from the page goes unchanged to a new OrderController.
        OrderController orderController = new OrderController();
        orderController.loadPayInfo(params);
    }

    /**
     * 地图路径显示
     */
    @android.webkit.JavascriptInterface
    public void mapHandler(String longitude, String latitude){
        // The page passes longitude first but the map screen takes latitude first, hence the swap.
        // Non-numeric text makes parseDouble throw NumberFormatException.
        MapLatLngActivity.startActivity(mContext,Double.parseDouble(latitude),Double.parseDouble(longitude));
    }

    /**
     * 订单详情
     */
    @android.webkit.JavascriptInterface
    public void goOrderDetail(String oid,String title){
        // oid is appended to a fixed order address as given. The three order screens differ in
        // target activity, path, header title and the last boolean argument.
        WebOrderProductDetailActivity.startActivity(mContext,"http://v.order.shop.example/order/myorderwaitpay?oid="+oid,
                "订单详情",title,false,false);
    }
    /**
     * 预定详情
     */
    @android.webkit.JavascriptInterface
    public void waitenter(String oid,String title){
        WebOrderBookDetailActivity.startActivity(mContext, "http://v.order.shop.example/order/waitenter?oid="+oid,
                "预定详情",title, false, false);
    }
    /**
     *  订单跟踪
     */
    @android.webkit.JavascriptInterface
    public void gorderFollow(String oid,String title){
        WebOrderFollowActivity.startActivity(mContext,"http://v.order.shop.example/order/myorderfollow?oid="+oid,
                "订单跟踪",title,false,true);
    }

    /**
     * 确认付款成功返回
     */
    @android.webkit.JavascriptInterface
    public void showmsg(String message,String toOrderList){
       // Only toOrderList equal to 1 also posts WebHandlerEvent(2) and opens the order list page;
       // any other value just shows the message.
       if (toOrderList.equals("1")){
        ToastUtils.showToast(mContext,message);
        //更新最上面的tip
        EventBus.getDefault().post(new WebHandlerEvent(2));
        WebActivity.startActivity(mContext, "http://v.order.shop.example/order/myorder", mContext.getResources().getString(R.string.title_my_order), false, true);
       }else {
           ToastUtils.showToast(mContext,message);
       }
    }

    /**
     * 项目详情
     */
    @android.webkit.JavascriptInterface
    public void goProjectDetail(String id){
        ProjectDetailsActivity.startActivity(mContext,id);
    }


}
