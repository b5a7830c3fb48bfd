/*
 * A pull-to-refresh wrapper around a ScrollView it creates, allowing a pull only while the scroll
 * position is 0.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // Any scroll down, even one pixel, blocks the pull until the view is back at the top.
        return mRefreshableView.getScrollY() == 0;
    }
}
