/*
 * Routes image requests to one shared backend chosen by platform level and sets up the third-party
 * libraries that backend needs. getInstance lazily creates the manager and fills the static
 * imageLoader field with the Fresco-based loader on API 9 and above, or with the Universal Image
 * Loader one below that. init2 always initializes Universal Image Loader's global instance, and
 * also initializes Fresco on API 9 and above. init2 must run before any load, because both
 * libraries need initializing first. displayImage and displayRoundedImage go through the chosen
 * loader, while preloadImage always uses Universal Image Loader.
 */
package com.oblatia.sdk.common.image;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.loaders.FrescoImageLoader;
import com.oblatia.sdk.common.image.loaders.MemoryCacheParamsSupplier;
import com.oblatia.sdk.common.image.loaders.UniversalImageLoader;
import com.oblatia.sdk.core.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    /**
     * Static and shared by every caller. It is filled once by getInstance and never reassigned
     * afterwards, so the backend is fixed for the life of the process.
     */
    private static AbstractImageLoader imageLoader;

    private ImageLoaderManager() {

    }

    /**
     * Synchronized, so concurrent first calls create only one manager and pick only one loader.
     * SDK_INT > 8 means API 9 and newer get Fresco, and API 8 and older get Universal Image
     * Loader.
     */
    public synchronized static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        if (imageLoader == null) {
            if (Build.VERSION.SDK_INT > 8) {
                imageLoader = FrescoImageLoader.getInstance();
            } else {
                imageLoader = UniversalImageLoader.getInstance();
            }
        }
        return instance;
    }

    /**
     * Uses the application context so the library's global instance does not hold an activity.
     * Thread priority is NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal UI work. LIFO order
     * starts the newest requests first, so views that have just come on screen load before older
     * ones. The SDK_INT > 8 test matches getInstance, so Fresco is initialized exactly when it is
     * the chosen backend.
     */
    public void init2(Context context, boolean debug) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        if (debug) {
            config.writeDebugLogs();
        }
        ImageLoader.getInstance().init(config.build());
        if (Build.VERSION.SDK_INT > 8) {
            initFresco(context);
        }
    }

    /**
     * Enabling downsampling lets Fresco decode large sources at a reduced size when a request
     * carries resize options. The supplier sizes the decoded-bitmap cache from this device's
     * memory class.
     */
    private void initFresco(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Fresco.initialize(context,
                ImagePipelineConfig.newBuilder(context)
                        .setDownsampleEnabled(true)
                        .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(am))
                        .build());
    }

    /**
     * Reads options.loaderType, so options must be non-null. displayImage checks this before
     * calling.
     */
    private AbstractImageLoader selectLoader(ImageOptions options) {
        // every loader type currently uses the default loader
        if (options.loaderType == 1) {
            ;
        }
        return imageLoader;
    }

    /**
     * Uses Universal Image Loader even when Fresco is the display backend, so it depends on init2
     * having initialized that library. Null options return silently, with no callback. Resize
     * width and height pass through unchanged, including zeros.
     */
    public void preloadImage(Context context, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        if (options == null) {
            return;
        }
        int width = options.resizeWidth;
        int height = options.resizeHeight;
        UniversalImageLoader.getInstance().loadBitmap(context, url, width, height, callBack);
    }

    public void displayImage(Context context, LoaderImageView imageView, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        // If any argument is null, the request is dropped after a debug log entry. The callback is
        // never invoked in that case.
        if (context == null || imageView == null || url == null || options == null || imageLoader == null) {
            LogUtils.debug("------>displayImage null");
            return;
        }
        AbstractImageLoader loader = selectLoader(options);
        loader.displayImage2(context, imageView, url, options, callBack);
    }

    public void displayRoundedImage(Context context, LoaderImageView imageView, String url, ImageOptions options, AbstractImageLoader.onCallBack callBack) {
        // Same guards as displayImage but with no log entry. It calls the static loader directly
        // rather than going through selectLoader.
        if (context == null || imageView == null || url == null || options == null || imageLoader == null) {
            return;
        }
        imageLoader.displayRoundedImage(context, imageView, url, options, callBack);
    }

}
