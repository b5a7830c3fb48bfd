/*
 * Shows a product's detail web page inside a pull-to-refresh container where pulling down does not
 * reload the page but posts a ProductDetailViewEvent to go back to the project details. initView
 * reads the URL that newInstanceFrg stored, hides both title bars and sets up the pull labels. It
 * then wires an MMWebViewClient to the loading view and the pull container, enables JavaScript and
 * DOM storage, and registers a JavaScript bridge. Finally it loads the URL with headers built by
 * TipsProtocol. onRefresh ends the pull at once and posts the event.
 */
package com.obdenia.mm.frg;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oblatia.framework.biz.ui.webview.MMWebViewClient;
import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.obdenia.mm.ModelEvent.ProductDetailViewEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.api.TipsProtocol;
import com.obdenia.mm.utils.WebJsInterface;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 功能描述 : 展示web项目详情信息，下拉返回项目详情 <br>
 */
public class WebProduceDetailFrg extends LinganFragment implements PullToRefreshBase.OnRefreshListener {
    PullToRefreshLinearlayoutView     pullToRefreshLinearlayoutView;
    WebView                           mWebView;
    String                            webUrl;

    /**
     * Stores the URL under "webUrl", the key getIntentData reads; without these arguments
     * getArguments() returns null and initView fails.
     */
    public static WebProduceDetailFrg newInstanceFrg(String webUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        WebProduceDetailFrg frg = new WebProduceDetailFrg();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_pull_web;
    }

    protected void getIntentData() {
        // A missing key yields an empty string, so loadUrl below gets "" rather than null.
        webUrl = getArguments().getString("webUrl", "");
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initView(View view) {
        // Must come first, because webUrl is set only here and is used at the end of this method.
        getIntentData();
        titleBarCommon.setVisibility(View.GONE);
        view.findViewById(R.id.rel_web_title).setVisibility(View.GONE);
        // top refresh
        pullToRefreshLinearlayoutView = (PullToRefreshLinearlayoutView) view.findViewById(R.id.pull_to_refresh_web);
        pullToRefreshLinearlayoutView.setOnRefreshListener(this);
        pullToRefreshLinearlayoutView.setPullLabel("下拉,返回项目详情");
        pullToRefreshLinearlayoutView.setRefreshingLabel("");
        pullToRefreshLinearlayoutView.setReleaseLabel("松开,返回项目详情");
        pullToRefreshLinearlayoutView.hideLastRefreshTimeLabel();
        LoadingView loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // project detail web view
        mWebView = (WebView) view.findViewById(R.id.common_web);
        // 设置webview 下拉返回
        mWebView.setWebViewClient(new MMWebViewClient(getActivity(), mWebView, loadingView, pullToRefreshLinearlayoutView, null));
        pullToRefreshLinearlayoutView.setWebView(mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false); // 是否支持缩放
        settings.setUseWideViewPort(true); // 使支持html的viewport属性
        settings.setLoadWithOverviewMode(true); // 内容缩放至适合屏幕宽度

        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            // The bridge object is exposed to page scripts under the global name
            // "JavaScriptInterface", and only on SDK levels above FROYO.
            mWebView.addJavascriptInterface(new WebJsInterface(getActivity(), mWebView), "JavaScriptInterface");
        }
        TipsProtocol httpBizProtocol = new TipsProtocol(true);
        // The headers from TipsProtocol(true) are sent with this initial request for webUrl.
        HashMap<String, String> header = (HashMap<String, String>) httpBizProtocol.generate();
        mWebView.loadUrl(webUrl, header);
    }

    @Override
    public void onRefresh() {
        // The refresh animation is closed immediately because nothing reloads; the pull only
        // signals a return through the event.
        pullToRefreshLinearlayoutView.onRefreshComplete();
        EventBus.getDefault().post(new ProductDetailViewEvent(0));
    }
}
