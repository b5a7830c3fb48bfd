/*
 * Drives the loading view, the pull-to-refresh container and the close button from WebView load
 * events. It also answers any request whose path ends in .ico with an image bundled in the app's
 * assets. onReceivedError sets isError, and onPageFinished reads it to decide whether to reveal
 * the page and the close button.
 */
package com.oblatia.framework.biz.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义WebViewClient
 *
 */
public class MMWebViewClient extends WebViewClient {
    private WebView mWebview;
    public boolean isError = false;
    private LoadingView loadingView;
    private PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView;
    private ImageView ivClose;
    private Activity mContext;

    public MMWebViewClient(Activity context, WebView web, LoadingView loadingView,
                           PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView, ImageView ivClose) {
        mWebview = web;
        this.loadingView = loadingView;
        this.pullToRefreshLinearlayoutView = pullToRefreshLinearlayoutView;
        this.ivClose = ivClose;
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning the default lets the WebView load every link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            // The page is revealed and pulling is enabled only if no load error has been recorded.
            if (!isError) {
                // 需要守护调用
                loadingView.hide();
                mWebview.setVisibility(View.VISIBLE);
                if (pullToRefreshLinearlayoutView != null) {
                    pullToRefreshLinearlayoutView.setPullToRefreshEnabled(true);
                }
            }
            // The refresh indicator is completed whether or not an error occurred, so the pull
            // spinner always stops.
            if (pullToRefreshLinearlayoutView != null) {
                pullToRefreshLinearlayoutView.onRefreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ivClose != null) {
            // The close button appears only when there is history to go back through and no error.
            // On the first page, canGoBack is false, so the button stays hidden.
            if (isError || !mWebview.canGoBack()) {
                ivClose.setVisibility(View.GONE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The no-network status lets a tap on the loading view retry through
        // BaseWebViewFrg.onClick, because that status is not the loading state.
        isError = true;
        loadingView.setStatus(LoadingView.STATUS_NONETWORK);
        mWebview.setVisibility(View.GONE);
        if (pullToRefreshLinearlayoutView != null) {
            pullToRefreshLinearlayoutView.setPullToRefreshEnabled(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This overload is used from Lollipop on, and the String overload below serves older
        // versions. Both share getWebServeIcoRespon, so icon handling is the same on every
        // version.
        if (request != null && request.getUrl() != null) {
            String url = request.getUrl().toString();
            WebResourceResponse response = getWebServeIcoRespon(url);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = getWebServeIcoRespon(url);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }


    /**
     * 加载服务器上面的ico时，使用本地assets中的图标
     *
     * @return 非ico请求或读取失败时返回null
     */
    private WebResourceResponse getWebServeIcoRespon(String url) {
        // Checking the parsed path instead of the raw URL means a query string does not hide the
        // extension; for example, "/favicon.ico?v=2" has the path "/favicon.ico" and matches.
        String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
        if (path != null && path.endsWith(".ico")) {
            try {
                InputStream inputStream = mContext.getAssets().open("ic_launcher.png");
                // The asset stream goes to the WebView, which reads it as the response body under
                // the image/x-icon type.
                return new WebResourceResponse("image/x-icon", "UTF-8", inputStream);
            } catch (IOException e) {
                // If the asset cannot be opened, null is returned and the request continues to the
                // network as usual.
                e.printStackTrace();
            }
        }
        return null;
    }

}
