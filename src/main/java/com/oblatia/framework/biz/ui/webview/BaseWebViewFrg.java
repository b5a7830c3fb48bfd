/*
 * Hosts a WebView inside a pull-to-refresh container, reading the URL, title and two display flags
 * from the fragment arguments. Pages load with headers built from the subclass's HttpBizProtocol,
 * and the subclass's JavaScript object is exposed under the JavaScriptInterface name. initView
 * wires the views and gives them to MMWebChromeClient, which sets the title, and to
 * MMWebViewClient, which reveals the page or shows the no-network state. The fragment registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.oblatia.framework.biz.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;
import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.common.http.HttpBizProtocol;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public abstract class BaseWebViewFrg extends LinganFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    /**
     * js接口对象名
     */
    public static final String JavaScriptObj = "JavaScriptInterface";

    /**
     * Replaced in getIntentData by the "title" argument, which is null if that key is absent.
     */
    private String title = "详情";
    TextView tvTitle;
    ImageView ivClose;
    public WebView mWebView;
    PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView;
    LoadingView loadingView;
    public Context mContext;
    /**
     * Kept so that the retry in onClick reloads with the same headers as the first load.
     */
    public HashMap<String, String> header;

    public String webUrl;
    boolean isUseWebTitle;
    boolean isUseTitleBar;

    /**
     * Requires the fragment's arguments to be set. Missing boolean keys read as false, so the
     * title bar is hidden unless isUseTitleBar is passed as true.
     */
    protected void getIntentData() {
        webUrl = getArguments().getString("webUrl");
        title = getArguments().getString("title");
        isUseWebTitle = getArguments().getBoolean("isUseWebTitle");
        isUseTitleBar = getArguments().getBoolean("isUseTitleBar");
    }

    /**
     * 生成加载网页时使用的请求头
     */
    public abstract HttpBizProtocol getHttpBizProtocol();

    /**
     * 这里写webview与js的接口
     */
    public abstract Object getWebJavascriptObj();

    @Override
    protected int getLayout() {

        return AppResources.Layouts.widget_pull_web;
    }

    @Override
    protected void initView(View view) {
        // Must run first, because the steps below read webUrl, title and both flags.
        getIntentData();
        EventBus.getDefault().register(this);
        mContext = getActivity();
        // This layout carries its own title row, so the base fragment's common title bar is
        // hidden.
        titleBarCommon.setVisibility(View.GONE);

        // With the title bar off, tvTitle and ivClose stay null. Both clients check for null
        // before using them.
        if (!isUseTitleBar) {
            view.findViewById(AppResources.Ids.rel_web_title).setVisibility(View.GONE);
        } else {
            tvTitle = (TextView) view.findViewById(AppResources.Ids.tv_web_title);
            ImageView ivBack = (ImageView) view.findViewById(AppResources.Ids.iv_web_title_back);
            ivClose = (ImageView) view.findViewById(AppResources.Ids.iv_web_title_left_close);
            tvTitle.setText(title);
            ivBack.setOnClickListener(this);
            ivClose.setOnClickListener(this);
        }
        loadingView = (LoadingView) view.findViewById(AppResources.Ids.loadingView);
        loadingView.setOnClickListener(this);
        // The page starts in the loading state and stays invisible until
        // MMWebViewClient.onPageFinished hides the loading view and shows the WebView.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        pullToRefreshLinearlayoutView = (PullToRefreshLinearlayoutView) view.findViewById(AppResources.Ids.pull_to_refresh_web);
        mWebView = (WebView) view.findViewById(AppResources.Ids.common_web);
        mWebView.setVisibility(View.INVISIBLE);
        pullToRefreshLinearlayoutView.setWebView(mWebView);
        pullToRefreshLinearlayoutView.setOnRefreshListener(this);


        setWebSetting();
        // The headers are stored in a field so that later retries reuse them.
        header = (HashMap<String, String>) getHttpBizProtocol().generate();
        mWebView.loadUrl(webUrl, header);
        mWebView.setWebChromeClient(new MMWebChromeClient(tvTitle, isUseWebTitle));
        mWebView.setWebViewClient(new MMWebViewClient(getActivity(), mWebView, loadingView, pullToRefreshLinearlayoutView, ivClose));
    }

    @SuppressLint("JavascriptInterface")
    private void setWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        // 关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 解决javascript中的localStorage无法使用的问题
        webSettings.setDomStorageEnabled(true);
        // 这里加入js与webview的接口。Before API 17 a page could reach every public method,
        // getClass() included, so the interface is added from API 17 on, where only
        // @JavascriptInterface methods are exposed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(getWebJavascriptObj(), JavaScriptObj);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Ids.iv_web_title_back) {
            handlerBackClick();
        } else if (v.getId() == AppResources.Ids.loadingView) {
            // A tap retries only when the view is not already loading, for example after
            // onReceivedError sets the no-network status, so repeated taps do not start
            // overlapping loads.
            if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                loadingView.setStatus(LoadingView.STATUS_LOADING);
                mWebView.loadUrl(webUrl, header);
            }
        }
        // This check stands apart from the chain above and only finishes the activity, skipping
        // the WebView history.
        if (v.getId() == AppResources.Ids.iv_web_title_left_close) {
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current page. MMWebViewClient.onPageFinished then calls onRefreshComplete to
        // end the pull indicator.
        mWebView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        // Loading is stopped on both pause and stop, so a hidden fragment does not keep fetching.
        mWebView.stopLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebView.stopLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * webview后退处理：能后退则后退，否则关闭页面
     */
    public void handlerBackClick() {
        // Walks back through WebView history first, and closes the activity only when no earlier
        // page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            getActivity().finish();
        }
    }


}
