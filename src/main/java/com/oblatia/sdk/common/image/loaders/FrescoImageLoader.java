package com.oblatia.sdk.common.image.loaders;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

import javax.annotation.Nullable;

public class FrescoImageLoader extends AbstractImageLoader {

    private static FrescoImageLoader instance;

    /**
     * Lazy creation without its own lock. ImageLoaderManager calls it from inside its synchronized
     * getInstance.
     */
    public static FrescoImageLoader getInstance() {
        if (instance == null) {
            instance = new FrescoImageLoader();
        }
        return instance;
    }

    @Override
    public void displayImage2(Context context, LoaderImageView imageView, final String url, ImageOptions options, final onCallBack callBack) {
        // Null options return before any field is read. Null context, view or URL return a little
        // later. No callback fires in either case.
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
        boolean attach = options.extraFlag;

        if (context == null || imageView == null || url == null) {
            return;
        }
        String targetUrl = url;
        if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
            targetUrl = "file://" + targetUrl;
        }

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        // A resource id above zero counts as set, and zero or negative means none. In circle mode
        // the centered placeholder, failure image and retry image are all skipped.
        if (placeholderDrawableId > 0 && !circle) {
            builder.setPlaceholderImage(getDrawable2(context,placeholderDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        if (failDrawableId > 0 && !circle) {
            builder.setFailureImage(getDrawable2(context,failDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        // The background applies in both circle and normal mode.
        if (backgroundId > 0) {
            builder.setBackground(getDrawable2(context,backgroundId));
        }
        if (retryDrawableId > 0 && !circle) {
            builder.setRetryImage(getDrawable2(context,retryDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        // In circle mode the placeholder is center-cropped so it fills the circle, and no failure
        // or retry image is set. The round-as-circle rounding clips the view to a circle.
        if (circle) {
            if (placeholderDrawableId > 0) {
                builder.setPlaceholderImage(getDrawable2(context,placeholderDrawableId), ScalingUtils.ScaleType.CENTER_CROP);
            }
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            builder.setRoundingParams(roundingParams);
        }
        // The fade lasts 300 ms. The loaded image is always center-cropped, whatever scale type
        // the options carry.
        builder.setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The hierarchy is replaced on every call, so drawables from an earlier request on the
        // same view do not carry over.
        imageView.setHierarchy(builder.build());

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(targetUrl));
        // A resize hint is added only when both sides are positive. For example, 200 by 0 requests
        // the image with no resize hint at all.
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }

        // Auto-rotation turns the decoded image according to its EXIF orientation.
        ImageRequest request = imageRequestBuilder
                .setAutoRotateEnabled(true)
                .build();
        // targetUrl is reassigned above, so the anonymous listener cannot capture it. This final
        // copy is what the success callback reports.
        final String finalTargetUrl = targetUrl;


        // setUri itself builds a plain image request, and the later setImageRequest replaces it.
        // Keep setImageRequest after setUri, or the resize and auto-rotate settings are lost.
        // Passing the old controller lets Fresco reuse it when the view is rebound, for example in
        // a recycled list row.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(targetUrl))
                .setTapToRetryEnabled(options.tapToRetryEnabled)
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        // Fresco passes the image info as Object, so it is cast to ImageInfo
                        // before being handed on.
                        handleFinalImageSet(id, (ImageInfo) imageInfo, animatable);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                        handleIntermediateImageSet(id, (ImageInfo) imageInfo);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if (callBack != null) {
                            // Failure reports an empty URL and an empty extra, so the caller
                            // cannot tell which request failed from the arguments.
                            callBack.onFail("", "");
                        }
                    }

                    // Fresco does not hand out the bitmap, so onSuccess gets a null view and a
                    // null bitmap. The extras are the decoded width and then the height, for
                    // example onSuccess(null, null, url, 640, 480).
                    public void handleFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (callBack != null) {
                            callBack.onSuccess(null, null, finalTargetUrl, imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                    }

                    public void handleIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                    }

                    @Override
                    public void onRelease(String id) {
                        super.onRelease(id);
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                    }
                })
                .build();
        // Attaching the controller starts the request and displays the result through the
        // hierarchy built above.
        imageView.setController(controller);
    }

    @Override
    public void displayRoundedImage(Context context, LoaderImageView imageView, String url, ImageOptions options,final onCallBack callBack) {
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

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        if (placeholderDrawableId > 0) {
            builder.setPlaceholderImage(getDrawable2(context,placeholderDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        if (failDrawableId > 0) {
            builder.setFailureImage(getDrawable2(context,failDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        if (backgroundId > 0) {
            builder.setBackground(getDrawable2(context,backgroundId));
        }
        if (retryDrawableId > 0) {
            builder.setRetryImage(getDrawable2(context,retryDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        if (placeholderDrawableId > 0) {
            builder.setPlaceholderImage(getDrawable2(context,placeholderDrawableId), ScalingUtils.ScaleType.CENTER);
        }
        RoundingParams roundingParams = new RoundingParams();
        // Rounds all four corners with a radius of 10 pixels, regardless of screen density.
        roundingParams.setCornersRadii(10, 10, 10, 10);
        // overlayColorResId is a color resource id and is used only when positive. Setting an
        // overlay color makes Fresco paint that color outside the rounded corners rather than
        // rounding only the bitmap.
        if (overlayColor > 0) {
            roundingParams.setOverlayColor(context.getResources().getColor(overlayColor));
        }
        builder.setRoundingParams(roundingParams);
        builder.setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        imageView.setHierarchy(builder.build());

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(targetUrl));
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }

        ImageRequest request = imageRequestBuilder
                .setAutoRotateEnabled(true)
                .build();


        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(targetUrl))
                .setTapToRetryEnabled(options.tapToRetryEnabled)
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        handleFinalImageSet(id, (ImageInfo) imageInfo, animatable);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                        handleIntermediateImageSet(id, (ImageInfo) imageInfo);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if (callBack != null) {
                            callBack.onFail("", "");
                        }
                    }

                    public void handleFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (callBack != null) {
                            // Unlike displayImage2, success here reports an empty URL. The extras
                            // are still the width and height.
                            callBack.onSuccess(null, null, "", imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                    }

                    public void handleIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                    }

                    @Override
                    public void onRelease(String id) {
                        super.onRelease(id);
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                    }
                })
                .build();
        imageView.setController(controller);
    }

}
