/*
 * A vertical LinearLayout whose first child is a refresh header, kept off screen by a negative top
 * padding, followed by the content view. Touch handling takes over a downward drag once the
 * subclass reports its content at the top. It then moves the header by half the finger distance
 * and switches between the pull and release states at the header height. Releasing past that
 * height enters the refreshing state and calls OnRefreshListener. The caller ends the refresh with
 * onRefreshComplete, which stamps the time and hides the header again.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新基类：顶部隐藏一个刷新头，内容在顶部时下拉露出，拉过刷新头高度后松开开始刷新并回调OnRefreshListener，
 * 刷新结束调用onRefreshComplete
 *
 * @param <T> 可刷新的内容view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** 下拉刷新模式 */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;

    /**
     * The header offset is the finger distance divided by this value, so the header moves at half
     * the finger's speed.
     */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    protected T mRefreshableView;

    private View headerView;
    private ImageView ivArrow;
    private View progress;
    private TextView tvLabel;
    private TextView tvTime;
    private int headerHeight;

    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;
    private boolean isShowTimeLabel = true;

    private int mode = MODE_PULL_DOWN_TO_REFRESH;
    private boolean isPullToRefreshEnabled = true;
    private int state = STATE_RESET;
    private OnRefreshListener onRefreshListener;

    private int touchSlop;
    /**
     * Holds the Y of the last ACTION_DOWN. Every drag distance is measured from it, so the
     * touch-slop part counts toward the offset.
     */
    private float initialY;
    private boolean isBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullLabel = context.getString(AppResources.Strings.pull_to_refresh_pull_label);
        releaseLabel = context.getString(AppResources.Strings.pull_to_refresh_release_label);
        refreshingLabel = context.getString(AppResources.Strings.pull_to_refresh_refreshing_label);

        headerView = LayoutInflater.from(context).inflate(AppResources.Layouts.pull_to_refresh_header, this, false);
        ivArrow = (ImageView) headerView.findViewById(AppResources.Ids.pull_to_refresh_image);
        progress = headerView.findViewById(AppResources.Ids.pull_to_refresh_progress);
        tvLabel = (TextView) headerView.findViewById(AppResources.Ids.pull_to_refresh_text);
        tvTime = (TextView) headerView.findViewById(AppResources.Ids.txt_time);
        addView(headerView);
        // The header is measured with unspecified size right away so its height is known before
        // any layout pass, which setHeaderOffset needs.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // An offset of 0 hides the header: with a 120 px header, the top padding becomes -120.
        setHeaderOffset(0);

        // This runs from the base constructor, before the subclass's own field initializers. A
        // null result leaves the content to children declared in the layout XML.
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView != null) {
            addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 创建可刷新的内容view，返回null时内容来自布局文件中的子view
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已在顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        this.isPullToRefreshEnabled = enable;
    }

    /**
     * @param mode 含MODE_PULL_DOWN_TO_REFRESH时可下拉刷新，否则不能下拉
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        // The visible label changes only in states that show the pull text. setReleaseLabel below
        // has no such check, so a new release text appears at the next switch to that state.
        if (state == STATE_PULL_TO_REFRESH || state == STATE_RESET) {
            tvLabel.setText(pullLabel);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        if (state == STATE_REFRESHING) {
            tvLabel.setText(refreshingLabel);
        }
    }

    /**
     * 不显示上次刷新时间
     */
    public void hideLastRefreshTimeLabel() {
        isShowTimeLabel = false;
        tvTime.setVisibility(View.GONE);
    }

    /**
     * 显示刷新中状态，不回调OnRefreshListener
     */
    public void setRefreshing() {
        // Brings the header fully into view (top padding 0) and shows the spinner instead of the
        // arrow. The release path uses it, and so do callers starting a refresh themselves.
        state = STATE_REFRESHING;
        ivArrow.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        tvLabel.setText(refreshingLabel);
        setHeaderOffset(headerHeight);
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void onRefreshComplete() {
        // The time label is stamped only when a refresh was actually running and the label is
        // enabled. The format is month-day hour:minute.
        if (state == STATE_REFRESHING && isShowTimeLabel) {
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
            tvTime.setVisibility(View.VISIBLE);
        }
        reset();
    }

    private void reset() {
        state = STATE_RESET;
        isBeingDragged = false;
        ivArrow.setVisibility(View.VISIBLE);
        ivArrow.setImageResource(AppResources.Drawables.refresh_down);
        progress.setVisibility(View.GONE);
        tvLabel.setText(pullLabel);
        setHeaderOffset(0);
    }

    /**
     * @param offset 刷新头露出的高度，0为完全隐藏
     */
    private void setHeaderOffset(int offset) {
        // The top padding is offset minus header height. A 120 px header with offset 150 gives
        // +30, which pushes the content 30 px below the fully shown header.
        setPadding(getPaddingLeft(), offset - headerHeight, getPaddingRight(), getPaddingBottom());
    }

    private boolean canPull() {
        // mode is a bit set. A pull can start only while that bit is set, the feature is enabled,
        // no refresh is running and the subclass reports its content at the top.
        return isPullToRefreshEnabled && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0
                && state != STATE_REFRESHING && isReadyForPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception starts once the finger has moved down more than the touch slop.
                // From then on, events go to onTouchEvent and the child receives ACTION_CANCEL.
                if (!isBeingDragged && event.getY() - initialY > touchSlop && canPull()) {
                    isBeingDragged = true;
                }
                break;
            // Up, cancel and any other action clear the drag flag, so the next gesture starts
            // fresh.
            default:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                // This case is reached only when no child took the DOWN. Returning canPull() keeps
                // the rest of the gesture here only if a pull could start.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    if (event.getY() - initialY > touchSlop && canPull()) {
                        isBeingDragged = true;
                    } else {
                        return false;
                    }
                }
                // Upward movement is clamped to 0. A 300 px pull gives an offset of 150, which
                // with a 120 px header switches to the release state.
                int offset = (int) (Math.max(0, event.getY() - initialY) / FRICTION);
                setHeaderOffset(offset);
                if (offset >= headerHeight && state != STATE_RELEASE_TO_REFRESH) {
                    state = STATE_RELEASE_TO_REFRESH;
                    ivArrow.setImageResource(AppResources.Drawables.refresh_up);
                    tvLabel.setText(releaseLabel);
                } else if (offset < headerHeight && state != STATE_PULL_TO_REFRESH) {
                    state = STATE_PULL_TO_REFRESH;
                    ivArrow.setImageResource(AppResources.Drawables.refresh_down);
                    tvLabel.setText(pullLabel);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isBeingDragged) {
                    return false;
                }
                isBeingDragged = false;
                // When released below the header height, the header simply hides again without a
                // refresh.
                if (state == STATE_RELEASE_TO_REFRESH) {
                    setRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return false;
        }
    }
}
