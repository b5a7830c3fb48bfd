/*
 * Horizontal adapter view that creates one child per adapter item at once and lays the children
 * left to right at their measured widths. It scrolls itself by the drag distance a GestureDetector
 * reports. Adapter changes, through the registered observer, rebuild every child and reset the
 * scroll to the start. Drags scroll between 0 and the last child's right edge minus the view
 * width. Taps map the touched x to a child and call performItemClick. No views are recycled, so it
 * suits short lists.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：一次创建全部item，手指左右拖动，点击item回调OnItemClickListener。适合item不多的列表
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private GestureDetector mGesture;
    /**
     * Only the current adapter holds this observer; setAdapter moves it, so a replaced adapter no
     * longer triggers rebuilds here.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to go on reporting scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops a parent, such as a vertical list, from taking over the gesture once a
                // horizontal drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises scrollX and
                // reveals later items. The result is clamped to the range 0 to getMaxScrollX().
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, getMaxScrollX())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are laid out in content coordinates, so adding scrollX converts the tap
                // into them. For example, a tap at x 50 with scrollX 300 hits the child covering
                // 350.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because resetItems adds one
                        // child per position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        resetItems();
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported: no view is ever reported as selected, and setSelection below
        // does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void resetItems() {
        // The InLayout variants change children without requesting a layout for each one; the
        // single requestLayout at the end covers the whole batch.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is always null, so the adapter builds a fresh view for every item on
                // each rebuild.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        // The scroll returns to the start because the old offset may exceed the new content width.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may be at most as tall as the offered height, or unbounded when the parent sets
        // no limit.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its natural width; onLayout places these
            // widths side by side.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The height is exact when the parent fixes it and otherwise equals the tallest child. The
        // width always takes the size from the spec.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Padding is ignored and each child starts where the previous one ended. For example,
            // widths 100 and 150 give left edges at 0 and 100.
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    private int getMaxScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        // For example, a last child ending at 900 in a 600-wide view gives 300. Content narrower
        // than the view gives 0.
        return Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector; its true on down keeps the rest of the gesture
        // arriving here.
        return mGesture.onTouchEvent(event);
    }
}
