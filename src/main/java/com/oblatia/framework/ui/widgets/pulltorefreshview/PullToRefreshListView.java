/*
 * A pull-to-refresh wrapper around a ListView it creates itself. A pull is ready when the list
 * shows its first item at the very top.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        if (mRefreshableView.getChildCount() == 0) {
            return true;
        }
        View first = mRefreshableView.getChildAt(0);
        // Ready only if item 0 is the first visible item and its top has not scrolled above the
        // list's top padding. With a padding of 8, a top of 8 is ready and a top of 2 is not.
        return mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= mRefreshableView.getPaddingTop();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }
}
