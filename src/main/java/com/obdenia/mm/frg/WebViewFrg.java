/*
 * A general web page fragment built on BaseWebViewFrg, driven by EventBus events, whose mWebView,
 * webUrl, header and mContext fields come from the base class. WebHandlerEvent reloads, closes or
 * navigates the page. LoginEvent rebuilds the request headers and reloads the start URL. PayInfo
 * starts an Alipay payment through AlipayHelper, whose outcome returns to handlerPay as message 1
 * and is shown as a toast. A "9000" status also posts PayResultEvent(1).
 */
package com.obdenia.mm.frg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblatia.framework.biz.ui.webview.BaseWebViewFrg;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.ModelEvent.PayResultEvent;
import com.obdenia.mm.ModelEvent.WebHandlerEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.api.TipsProtocol;
import com.obdenia.mm.model.PayAliResult;
import com.obdenia.mm.model.PayContentEntry;
import com.obdenia.mm.model.PayInfo;
import com.obdenia.mm.utils.AlipayHelper;
import com.obdenia.mm.utils.WebJsInterface;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WebViewFrg extends BaseWebViewFrg {

    /**
     * Packs the four values under fixed keys in the arguments bundle; this class itself reads none
     * of them back.
     */
    public static WebViewFrg newInstanceFrg(String webUrl, String mTitle, boolean isUseWebTitle, boolean isUseTitleBar) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("title", mTitle);
        bundle.putBoolean("isUseWebTitle", isUseWebTitle);
        bundle.putBoolean("isUseTitleBar", isUseTitleBar);
        WebViewFrg frg = new WebViewFrg();
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Each state value matches at most one branch: 0 reloads, 2 finishes the activity, 4 appends
     * the message to the current URL and loads it with the headers, and 1 loads the message as a
     * URL without headers.
     */
    public void onEventMainThread(WebHandlerEvent event) {
        if (event.getState() == 0) {// 刷新页面
            this.mWebView.reload();
        }
        if (event.getState() == 2) {// 关闭页面
            this.getActivity().finish();
        }
        if (event.getState() == 4) {// 当前页面地址拼接后跳转
            // Plain concatenation with no separator added, e.g. ".../list?page=1" plus "&sort=2"
            // gives ".../list?page=1&sort=2".
            String url = mWebView.getUrl() + event.getMsg();
            mWebView.loadUrl(url, header);
        } else if (event.getState() == 1) {
            mWebView.loadUrl(event.getMsg());
        } else if (event.getState() == 3) {
            if (event.getMsg().contains("http://order.shop.example/order/waitenter?oid=")) {
            }
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // Replacing the stored header field means later state-4 loads also send the headers
        // generated after login.
        header = (HashMap<String, String>) getHttpBizProtocol().generate();
        mWebView.loadUrl(webUrl, header);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // Returns a new TipsProtocol(true) on each call, so every generate() works on a fresh
        // protocol object.
        return new TipsProtocol(true);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment, and AlipayHelper's results are handled there.
     */
    Handler  handlerPay = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 1:
                                        // msg.obj must be the raw result String, from which
                                        // PayAliResult takes resultStatus.
                                        PayAliResult payResult = new PayAliResult((String) msg.obj);
                                        String resultStatus = payResult.resultStatus;
                                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                                        if (TextUtils.equals(resultStatus, "9000")) {
                                            Toast.makeText(mContext, R.string.pay_success, Toast.LENGTH_SHORT).show();
                                            // 通知支付成功
                                            EventBus.getDefault().post(new PayResultEvent(1));
                                        } else {
                                            // 判断resultStatus 为非“9000”则代表可能支付失败
                                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                            if (TextUtils.equals(resultStatus, "8000")) {
                                                Toast.makeText(mContext, R.string.pay_resuting, Toast.LENGTH_SHORT).show();
                                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                                // 用户中途取消
                                                Toast.makeText(mContext, R.string.pay_cancel, Toast.LENGTH_SHORT).show();
                                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                                Toast.makeText(mContext, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                                Toast.makeText(mContext, R.string.pay_failed_nonet, Toast.LENGTH_SHORT).show();
                                                // 因为网络连接出错
                                                // 或无网络
                                            }
                                        }
                                        break;
                                    case 2: {
                                        // Message 2 shows msg.obj as text after the prefix
                                        // "检查结果为：".
                                        Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        };

    public void onEventMainThread(PayInfo payInfo) {
        if (!isResumed()) return;// only the page in front, the one that asked, pays; pages behind it stay out
        // State 1 means the event carries payment parameters; any other state only shows
        // payInfo.getMsg().
        if (1 == payInfo.getState()) {// 支付参数信息
            // Fields are copied one to one into the entry, with the Alipay-prefixed partner,
            // seller and rsa values renamed. handlerPay is passed along so the result comes back
            // to it.
            PayContentEntry aliPayInfo = new PayContentEntry();
            AlipayHelper alipayhelper = new AlipayHelper();
            aliPayInfo.setAmount(payInfo.getAmount());
            aliPayInfo.setSubject(payInfo.getSubject());
            aliPayInfo.setOrdersn(payInfo.getOrdersn());
            aliPayInfo.setBody(payInfo.getBody());
            aliPayInfo.setNotify_url(payInfo.getNotify_url());
            aliPayInfo.setPartnerID(payInfo.getAlipay_PartnerID());
            aliPayInfo.setSellerId(payInfo.getAlipay_SellerID());
            aliPayInfo.setRsa(payInfo.getAlipay_rsa());
            alipayhelper.pay(getActivity(), aliPayInfo, handlerPay);
        } else {// 提示错误信息
            ToastUtils.showToast(getActivity(), payInfo.getMsg());
        }
    }

    @Override
    public Object getWebJavascriptObj() {
        // Each call builds a new bridge bound to the current activity and mWebView.
        return new WebJsInterface(getActivity(), mWebView);
    }
}
