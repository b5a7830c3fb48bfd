/*
 * Base type for the image backends: two display operations with identical parameters, a callback
 * interface through which results reach the caller, and a helper that loads drawable resources on
 * old and new platform levels.
 */
package com.oblatia.sdk.common.image.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

public abstract class AbstractImageLoader {

    public abstract void displayImage2(Context context, LoaderImageView imageView, String url, ImageOptions options, onCallBack callBack);

    public abstract void displayRoundedImage(Context context, LoaderImageView imageView, String url, ImageOptions options, onCallBack callBack);

    /**
     * The meaning of objs depends on the backend. The Fresco loader passes the image width and
     * height to onSuccess, and the Universal Image Loader one passes a failure message to onFail.
     */
    public interface onCallBack {

        void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objs);

        void onFail(String url, Object... objs);

        void onProgress(int current, int max);

        void onExtend(Object... objs);

    }

    /**
     * On Lollipop and later, Context.getDrawable applies the context's theme. Earlier levels fall
     * back to Resources.getDrawable, which has no theme.
     */
    public Drawable getDrawable2(Context context, int resId){
        Drawable drawable = null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            drawable = context.getDrawable(resId);
        }else{
            drawable = context.getResources().getDrawable(resId);
        }
        return drawable;
    }
}
