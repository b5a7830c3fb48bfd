/*
 * Stacks an AutoScrollGallery and an IndicatorView of dots in a RelativeLayout and keeps the two
 * in step. setAdapter sizes the dot row from the adapter, using getRealCount for a CycleAdapter,
 * and passes the adapter on to the gallery. Gallery selections flow back through onItemSelected to
 * highlight a dot, and dot taps flow forward through the page-click listener to select a gallery
 * position. Scrolling control is delegated to the gallery.
 */
package com.oblatia.framework.ui.widgets.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.oblatia.framework.ui.AppResources;
import com.oblatia.framework.ui.widgets.gallery.AutoScrollGallery.CycleAdapter;

/**
 * 
 * 描述：提供可定位自动轮播的画廊 左滚动 右滚动 自动滚动
 * 
 */
public class IndicatorScrollGallery extends RelativeLayout implements
		AdapterView.OnItemSelectedListener {

	private AutoScrollGallery mGallery;
	private IndicatorView mIndicator;

	int indicatorRule;

	public IndicatorScrollGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);

		// indicatorRule must be read before init, which uses it to place the indicator. A value of
		// 0 centres it, 1 aligns it right, and any other value leaves only the bottom rule, so the
		// indicator sits at the left.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				AppResources.Styleable.IndicatorScrollGrallery);
		indicatorRule = typedArray.getInt(
				AppResources.Styleable.IndicatorScrollGrallery_indicatorRule, 0);
		typedArray.recycle();

		init();

	}

	public IndicatorScrollGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public IndicatorScrollGallery(Context context) {
		this(context, null);
	}

	private void init() {

		float density = getContext().getResources().getDisplayMetrics().density;

		// 初始化指示器
		mIndicator = new IndicatorView(getContext());
		mIndicator
				.setOnPageClickListener(new IndicatorView.OnPageClickListener() {

					@Override
					public void onPageClick(int position) {
						// Taps beyond the gallery's item count are dropped; IndicatorView clamps
						// the index only from below.
						if (mGallery != null && position < mGallery.getCount()) {
							mGallery.setSelection(position);
						}
					}
				});

		// 初始化画廊
		mGallery = new AutoScrollGallery(getContext());
		LayoutParams params0 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mGallery, params0);

		// 初始化指示器布局
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (indicatorRule == 0) {
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (indicatorRule == 1) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mIndicator.setPadding(0,
				0,
				getResources().getDimensionPixelOffset(AppResources.Dimens.dp_value_10),
				getResources().getDimensionPixelOffset(AppResources.Dimens.dp_value_10)
				);
		// Added after the gallery, so the indicator is drawn on top of it along the bottom edge.
		addView(mIndicator, params);
		mGallery.setOnItemSelectedListener(this);

	}

	public void setAdapter(SpinnerAdapter adapter) {
		if (adapter == null) {
			// A null adapter empties the indicator, and setTotalPage then also drops the current
			// page to -1.
			mIndicator.setTotalPage(0);
		} else {
			if (adapter instanceof CycleAdapter) {
				mIndicator.setTotalPage(((CycleAdapter) adapter).getRealCount());
			} else {
				mIndicator.setTotalPage(adapter.getCount());
			}
			mIndicator.setCurrentPage(0);
		}
		mGallery.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mGallery.setOnItemClickListener(listener);
	}

	public SpinnerAdapter getAdapter() {
		return mGallery.getAdapter();
	}

	public void startScroll() {
		mGallery.startAutoScroll();
	}

	public void stopScroll() {
		mGallery.stopAutoScroll();
	}

	public AutoScrollGallery getGallery() {
		return mGallery;
	}

	public IndicatorView getIndicatior() {
		return mIndicator;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Casts to BaseAdapter. For a CycleAdapter the raw position is mapped to a real page, and
		// IndicatorView ignores pages that are out of range.
		BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
		if (adapter == null) {
			return;
		}

		if (adapter instanceof CycleAdapter) {
			CycleAdapter cycleAdapter = (CycleAdapter) adapter;
			mIndicator.setCurrentPage(cycleAdapter.getRealPosition(position));
		} else {
			mIndicator.setCurrentPage(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
