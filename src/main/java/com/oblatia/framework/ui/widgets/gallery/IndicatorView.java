/*
 * Draws a horizontally centred row of filled circles, one per page, with the current page in a
 * highlight colour, and reports which circle was tapped. setTotalPage triggers a new layout
 * because the measured width depends on the count. onMeasure, onDraw and onTouchEvent all use the
 * same row width: count dots plus count-1 gaps.
 */
package com.oblatia.framework.ui.widgets.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.framework.ui.AppResources;
import com.oblatia.sdk.core.LogUtils;

public class IndicatorView extends View {
	private int mItemHeight;
	private int mItemWight;

	/**
	 * A value of -1 means no dot is highlighted; setTotalPage keeps this value below mTotalPage.
	 */
	private int mCurrentPage = -1;
	private int mTotalPage = 0;
	private int mNormalColor = 0xffffffff;
	/**
	 * This is a color resource id resolved in onDraw, unlike mNormalColor, which is an ARGB value;
	 * mSpace is in raw pixels.
	 */
	private int mCurrenlColor = AppResources.Colors.mm_indicator_circle_s;
	private int mSpace = 10;

	private Paint paint;
	private Rect r;

	private Rect r1;

	private OnPageClickListener listener;

	public IndicatorView(Context context) {
		super(context);
		init();
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The layout-editor preview shows four dots with the third highlighted. The total is set
		// first so that setCurrentPage(2) passes its range check.
		if (isInEditMode()) {
			setTotalPage(4);
			setCurrentPage(2);
		}

		mItemHeight = getContext().getResources().getDimensionPixelOffset( AppResources.Dimens.dp_value_6);
		mItemWight = getContext().getResources().getDimensionPixelOffset( AppResources.Dimens.dp_value_6);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
		// 当dimen没有给出具体的大小时
		if (widthMode != MeasureSpec.EXACTLY) {
			// Example: 6 px dots, 4 pages and the 10 px gap give 4*6 + 3*10 = 54 px, plus
			// horizontal padding.
			result = mItemWight * mTotalPage + ((mTotalPage - 1)) * mSpace
					+ getPaddingLeft() + getPaddingRight();
			// 取计算出的值与给定大小中较小的
			if (widthMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, widthSize);
			}
		} else {
			result = widthSize;
		}

		LogUtils.debug(result + "");
		return result;
	}

	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			result = mItemHeight + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, heightSize);
			}
		} else {
			result = heightSize;
		}
		return result;
	}

	public void setTotalPage(int TotalPage) {
		this.mTotalPage = TotalPage;
		// Clamps the highlight into the new range; with zero pages it becomes -1.
		if (this.mCurrentPage >= this.mTotalPage) {
			this.mCurrentPage = this.mTotalPage - 1;
		}
		requestLayout();
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int CurrentPage) {
		// Out-of-range or unchanged values are ignored, so a redraw happens only on a real change.
		if (CurrentPage >= 0 && CurrentPage < mTotalPage
				&& this.mCurrentPage != CurrentPage) {
			this.mCurrentPage = CurrentPage;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paint and both rects are created once and reused on every draw.
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);

		if (r == null) {
			r = new Rect();
		}
		// Centring uses the whole drawing rect; padding enlarges the measured size but is not
		// subtracted here.
		getDrawingRect(r);

		final int one_item_width = mItemWight;
		final int one_item_height = mItemHeight;

		int cur_left = 0;
		int cur_top = 0;

		// x 是 整行的左侧定位
		int x = (r.width() - (mTotalPage * one_item_width + ((mTotalPage - 1) * mSpace))) / 2;
		int y = (r.height() - one_item_height) / 2;
		cur_left = x;
		cur_top = y;

		for (int index = 0; index < mTotalPage; index++) {
			paint.setColor(mNormalColor);

			if (index == mCurrentPage) {
				paint.setColor(this.getResources().getColor(mCurrenlColor));
			}

			if (r1 == null) {
				r1 = new Rect();
			}

			r1.left = cur_left;
			r1.top = cur_top;
			r1.right = cur_left + mItemWight;
			r1.bottom = cur_top + one_item_height;

			canvas.drawCircle(r1.centerX(), r1.centerY(), mItemWight / 2, paint);
			cur_left = r1.right + this.mSpace;
			cur_top = r1.top;
		}

	}

	/**
	 * 抬起时按横坐标回调点击的页码
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			if (this.listener != null) {
				// The index is x, measured from the centred row's left edge, divided by one dot
				// width plus the spacing, as laid out in onDraw. The listener checks the upper bound.
				int start = (getWidth() - (mTotalPage * mItemWight + ((mTotalPage - 1) * mSpace))) / 2;
				int index = Math.max(0, (int) ((event.getX() - start) / (mItemWight + mSpace)));
				this.listener.onPageClick(index);
			}
			break;
		}
		// Consuming every event, including ACTION_DOWN, is what lets this view receive the
		// ACTION_UP that triggers the callback.
		return true;
	}

	public void setOnPageClickListener(OnPageClickListener listener) {
		this.listener = listener;
	}

	/***
	 * 计算位图的源区域和在画布上的目标区域，本身不进行绘制
	 * 
	 * @param canvas
	 * @param bmp
	 * @param x
	 *            目标区域左侧位置.
	 * @param y
	 *            目标区域顶部位置.
	 * @param width
	 *            区域的宽.
	 * @param height
	 *            区域的高.
	 * @param srcLeft
	 *            位图 源宽的起始位置.
	 * @param srcTop
	 *            位图 源高的起始位置.
	 */
	public void DrawImage(Canvas canvas, Bitmap bmp, int x, int y, int width,
			int height, int srcLeft, int srcTop) {

		Rect src = new Rect();// 图片 >>原始尺寸
		Rect dst = new Rect();// 屏幕 >>顯示尺寸

		src.left = srcLeft;
		src.top = srcTop;
		src.right = srcLeft + width;
		src.bottom = srcTop + height;

		dst.left = x;
		dst.top = y;
		dst.right = x + width;
		dst.bottom = y + height;
	}

	/**
	 * 页面点击监听器
	 * 
	 */

	public interface OnPageClickListener {
		public void onPageClick(int position);
	}

}
