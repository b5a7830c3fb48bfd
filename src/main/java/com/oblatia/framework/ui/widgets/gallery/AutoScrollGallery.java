/*
 * Gallery that moves one item per fling and can advance itself one item to the right every
 * AUTO_SCROLL_TIME milliseconds. startAutoScroll and stopAutoScroll both go through setAutoScroll,
 * which records the request and then posts or cancels a self-reposting runnable on a Handler.
 * onAttachedToWindow resumes a recorded request, and onDetachedFromWindow cancels the pending
 * post. setAutoScrollEnable is a master switch that is read only when setAutoScroll runs.
 */
package com.oblatia.framework.ui.widgets.gallery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 描述：自动滚动的画廊，可左右滚动
 *
 */
public class AutoScrollGallery extends Gallery {
	/** 自动滑动时间 */
	public static final long AUTO_SCROLL_TIME = 5000;

	/** 规定自定义Adapter接口 提供实际Item数量 */
	public interface CycleAdapter {
		/** 获得实际加载的item的个数 */
		public int getRealCount();

		/** 获得实际加载的item的位置 */
		public int getRealPosition(int position);
	}


	/** 自动滚动允许 默认可以自动滚动 */
	private boolean mAutoEnable = true;

	/** 自动滚动 */
	private Handler mHandler = new Handler();
	/** 是否已请求自动滚动 */
	private boolean mAutoScrollRequested = false;
	/**
	 * Steps one item right and then reposts itself, so a single post keeps a 5000 ms loop running
	 * until its callbacks are removed.
	 */
	private Runnable mAutoScrollRunnable = new Runnable() {

		@Override
		public void run() {
			scrollRight();
			mHandler.postDelayed(this, AUTO_SCROLL_TIME);
		}
	};

	/**
	 * Sets a 1000 ms slide animation and no fading edges; spacing of -1 makes neighbouring items
	 * overlap by one pixel.
	 */
	private void init() {
		setAnimationDuration(1000);
		setSoundEffectsEnabled(false);
		setFadingEdgeLength(0);
		setSpacing(-1);
	}

	public AutoScrollGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AutoScrollGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/** 左滚动 */
	public void scrollLeft() {
		// Reuses Gallery's d-pad key handling to step the selection by one item, without a real
		// key event.
		onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
	}

	/** 右滚动 */
	public void scrollRight() {
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	public AutoScrollGallery(Context context) {
		this(context, null);
	}

	/** 关闭Item缩放效果 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		return false;
	}

	/** 协调滚动事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 告诉父组件不要拦截，由自己处理事件
			requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 再告诉父组件处理事件
			requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 根据滑动方向控制左右滑动，每次只滚动一项 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Velocity is ignored. A finger moving right shows the previous item and any other
		// direction shows the next, and returning true replaces Gallery's own fling.
		if (e2.getX() > e1.getX()) {
			scrollLeft();
		}else{
			scrollRight();
		}
		return true;
	}

	/** 开始滚动 */
	public void startAutoScroll() {
		setAutoScroll(true);
	}

	/** 结束滚动 */
	public void stopAutoScroll() {
		setAutoScroll(false);
	}

	/** 设置自动滚动总开关 */
	public void setAutoScrollEnable(boolean autoEnable) {
		this.mAutoEnable = autoEnable;
	}

	/** 设置是否自动滚动 */
	private void setAutoScroll(boolean autoEnable) {
		mAutoScrollRequested = autoEnable;
		// 移除
		mHandler.removeCallbacks(mAutoScrollRunnable);
		// 再添加
		if (autoEnable && mAutoEnable) {
			mHandler.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_TIME);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScrollRequested) {
			setAutoScroll(true);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mAutoScrollRunnable);
		super.onDetachedFromWindow();
	}

}
