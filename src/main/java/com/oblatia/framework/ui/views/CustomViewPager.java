/*
 * ViewPager whose swipe paging can be switched off while programmatic page changes keep working.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts as true, so the pager acts like a plain ViewPager until it is disabled.
     */
    private boolean isTouchEnable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param touchEnable false时不能用手势切换页面，setCurrentItem仍可用
     */
    public void setTouchEnable(boolean touchEnable) {
        this.isTouchEnable = touchEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager neither intercepts its children's gestures nor handles its own,
        // so swipes never turn pages. The && also skips the super call entirely.
        return isTouchEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isTouchEnable && super.onTouchEvent(ev);
    }
}
