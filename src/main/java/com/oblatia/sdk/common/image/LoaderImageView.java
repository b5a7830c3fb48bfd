package com.oblatia.sdk.common.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 加载网络图片的ImageView。FrescoImageLoader sets its hierarchy and controller, so Fresco must be
 * initialised (ImageLoaderManager.init2) before one is inflated.
 */
public class LoaderImageView extends SimpleDraweeView {

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
