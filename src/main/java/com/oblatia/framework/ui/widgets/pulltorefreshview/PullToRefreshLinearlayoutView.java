/*
 * A pull-to-refresh container whose content comes from its XML children rather than a created
 * view. Pulling is allowed unless a WebView registered with setWebView is scrolled below its top.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 下拉刷新的LinearLayout，内容为布局文件中的子view；setWebView后网页滚动到顶部才能下拉
 */
public class PullToRefreshLinearlayoutView extends PullToRefreshBase<WebView> {

    public PullToRefreshLinearlayoutView(Context context) {
        super(context);
    }

    public PullToRefreshLinearlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return null;
    }

    public void setWebView(WebView webView) {
        // Only stores the reference for isReadyForPull; the WebView is not added to this layout.
        mRefreshableView = webView;
    }

    @Override
    protected boolean isReadyForPull() {
        return mRefreshableView == null || mRefreshableView.getScrollY() == 0;
    }
}
