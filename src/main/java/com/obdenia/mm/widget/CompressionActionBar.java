/*
 * FrameLayout that inflates widget_compression into itself in onFinishInflate and shows an image
 * in the LoaderImageView from it. The image comes from a resource id or from a string passed to
 * ImageLoaderManager. mImageViews and imageLoadParams stay null until onFinishInflate runs, so the
 * setters need this view to have been inflated from XML first. While attached, a runnable keeps
 * reposting itself on mHandler; detaching removes it.
 */
package com.obdenia.mm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;

public class CompressionActionBar extends FrameLayout {
    private LoaderImageView mImageViews;
    private int mResourceIds;
    /**
     * Sets the repost delay: 10000 − 2 × 400 = 9200 ms.
     */
    private int mSwapMs = 10000;
    private int mFadeInOutMs = 400;
    ImageOptions imageLoadParams ;
    
	public CompressionActionBar(Context context) {
		this(context, null);
	}

	public CompressionActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CompressionActionBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the image resource shown in this view.
	 */
	public void setResourceIds(int id) {
		mResourceIds = id;
		mImageViews.setImageResource(mResourceIds);
		mImageViews.setScaleType(ImageView.ScaleType.FIT_START);
	}
	
	public LoaderImageView getImageView(){
		return mImageViews;
	}
	
	public void setResource(String resource){
		// Passes the shared imageLoadParams and null for the last argument.
		ImageLoaderManager.getInstance().displayImage(getContext(), mImageViews, resource,imageLoadParams, null);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Each attach posts the runnable again; the matching detach cancels it.
		startKenBurnsAnimation();
	}

	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes every pending post of the runnable, which ends the repost loop.
		mHandler.removeCallbacks(mSwapImageRunnable);
	}

	private final Handler mHandler = new Handler();

	// Reschedules itself while attached; it does not change the image.
	private Runnable mSwapImageRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposting here is the whole loop: one run every 9200 ms while attached.
			mHandler.postDelayed(mSwapImageRunnable,
					(mSwapMs - 2 * mFadeInOutMs));
		}
	};

	private void startKenBurnsAnimation() {
		mHandler.post(mSwapImageRunnable);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as root attaches the layout to this frame and returns this, so the
		// lookup below searches this view.
		View view = inflater.inflate(R.layout.widget_compression,
				this);
		mImageViews = (LoaderImageView) view.findViewById(R.id.iv_action_bar_bg);
		imageLoadParams = new ImageOptions();
	}
}
