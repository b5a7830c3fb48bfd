/*
 * Image backend on Universal Image Loader's global ImageLoader, which init2 must initialize first.
 * Normal and rounded display requests go to ImageLoader.displayImage. The placeholder is shown
 * centered while loading, and the scale type switches when the image arrives. Circle requests
 * instead fetch a bitmap through loadBitmap and set it on the view. Each of the library's failure
 * types is turned into a short message for onFail. ImageLoaderManager.preloadImage also calls
 * loadBitmap directly, whichever backend displays images.
 */
package com.oblatia.sdk.common.image.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class UniversalImageLoader extends AbstractImageLoader {

    private static UniversalImageLoader instance;

    public static UniversalImageLoader getInstance() {
        if (instance == null) {
            instance = new UniversalImageLoader();
        }
        return instance;
    }

    @Override
    public void displayImage2(Context context, final LoaderImageView imageView, String url, ImageOptions options, final onCallBack callBack) {
        // Null options, context, view or URL end the call without any callback.
        if (options == null) {
            return;
        }
        int placeholderDrawableId = options.placeholderResId;
        int failDrawableId = options.failureResId;
        int retryDrawableId = options.retryResId;
        int backgroundId = options.backgroundResId;
        int overlayColor = options.overlayColorResId;
        final int width = options.resizeWidth;
        final int height = options.resizeHeight;
        boolean circle = options.roundAsCircle;
        final ImageView.ScaleType scaleType = options.scaleType;

        if (context == null || imageView == null || url == null) {
            return;
        }
        String targetUrl = url;
        if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
            targetUrl = "file://" + targetUrl;
        }
        // Only the placeholder and failure ids go into the display options. CENTER keeps the
        // placeholder at its own size until the real image replaces it.
        if (!circle) {
            DisplayImageOptions options2 = buildOptions(context, placeholderDrawableId, failDrawableId, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            ImageLoader.getInstance().displayImage(targetUrl, imageView, options2, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String url, View view, FailReason failReason) {
                    String msg = "";
                    // The message goes to onFail as the first extra, next to the URL the library
                    // reports.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            msg = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            msg = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            msg = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            msg = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            msg = "Unknown error";
                            break;
                    }
                    if (callBack != null) {
                        callBack.onFail(url, msg);
                    }
                }

                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    // The scale type from the options, when present, replaces the loading-time
                    // CENTER. Otherwise the finished image is center-cropped.
                    if (scaleType != null) {
                        imageView.setScaleType(scaleType);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(imageView, bitmap, url, "");
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        } else {
            // Circle mode loads with a 0 by 0 target size and no placeholder or failure image, and
            // sets the bitmap on the view unchanged. The inner failure message is dropped, so the
            // caller gets an empty extra.
            loadBitmap(context, targetUrl, 0, 0, new onCallBack() {
                @Override
                public void onSuccess(ImageView iv, Bitmap bitmap, String url, Object... objs) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(imageView, bitmap, url, "");
                    }
                }

                @Override
                public void onFail(String url, Object... objs) {
                    if (callBack != null) {
                        callBack.onFail(url, "");
                    }
                }

                @Override
                public void onProgress(int progress, int max) {

                }

                @Override
                public void onExtend(Object... objs) {

                }
            });
        }
    }

    @Override
    public void displayRoundedImage(Context context, final LoaderImageView imageView, String url, ImageOptions options, final onCallBack callBack) {
        if (options == null) {
            return;
        }
        int placeholderDrawableId = options.placeholderResId;
        int failDrawableId = options.failureResId;
        int retryDrawableId = options.retryResId;
        int backgroundId = options.backgroundResId;
        int overlayColor = options.overlayColorResId;
        final int width = options.resizeWidth;
        final int height = options.resizeHeight;

        if (context == null || imageView == null || url == null) {
            return;
        }
        String targetUrl = url;
        if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
            targetUrl = "file://" + targetUrl;
        }
        DisplayImageOptions options2 = buildOptions(context, placeholderDrawableId, failDrawableId, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoader.getInstance().displayImage(targetUrl, imageView, options2, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                String msg = "";
                switch (failReason.getType()) {
                    case IO_ERROR:
                        msg = "Input/Output error";
                        break;
                    case DECODING_ERROR:
                        msg = "Image can't be decoded";
                        break;
                    case NETWORK_DENIED:
                        msg = "Downloads are denied";
                        break;
                    case OUT_OF_MEMORY:
                        msg = "Out Of Memory error";
                        break;
                    case UNKNOWN:
                        msg = "Unknown error";
                        break;
                }
                if (callBack != null) {
                    callBack.onFail(url, msg);
                }
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (callBack != null) {
                    callBack.onSuccess(imageView, bitmap, url, "");
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Fetches a bitmap without binding it to a view, so onSuccess receives a null view. Null
     * context or URL return without any callback. The outer catch stops a failure to start the
     * request, such as an uninitialized ImageLoader, from reaching the caller. The inner catches
     * keep exceptions thrown by the caller's callback out of the library's dispatch.
     */
    public void loadBitmap(Context context, String url, int width, int height, final onCallBack callBack) {
        if (context == null) {
            return;
        }
        if (url == null) {
            return;
        }
        try {
            String targetUrl = url;
            if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
                targetUrl = "file://" + targetUrl;
            }
            DisplayImageOptions options2 = buildOptions(context, 0, 0, 0, 0);
            // ImageSize carries the caller's width and height as the target decode size.
            // preloadImage passes the resize values from ImageOptions here.
            ImageLoader.getInstance().loadImage(targetUrl, new ImageSize(width, height), options2, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String url, View view, FailReason failReason) {
                    String msg = "";
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            msg = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            msg = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            msg = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            msg = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            msg = "Unknown error";
                            break;
                    }
                    try {
                        if (callBack != null) {
                            callBack.onFail(url, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    try {
                        if (callBack != null) {
                            callBack.onSuccess(null, bitmap, url, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every request is cached in memory and on disk and honors EXIF orientation. The placeholder
     * and failure images are added only for ids above zero.
     */
    private DisplayImageOptions buildOptions(Context context, int placeholderDrawableId, int failDrawableId, int backgroundId, int overlayColor) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder = builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        if (placeholderDrawableId > 0) {
            builder.showImageOnLoading(placeholderDrawableId);
        }
        if (failDrawableId > 0) {
            builder.showImageOnFail(failDrawableId);
        }
        return builder.build();
    }

}
