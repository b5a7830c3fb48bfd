package com.oblatia.sdk.common.image;

import android.widget.ImageView;

/**
 * 图片加载参数。资源id为0表示不设置。
 */
public class ImageOptions {

    // 占位图
    public int placeholderResId;
    // 加载失败图
    public int failureResId;
    // 点击重试图
    public int retryResId;
    // 背景
    public int backgroundResId;
    // 圆角外的覆盖颜色（颜色资源id），只用于圆角图
    public int overlayColorResId;
    // 解码尺寸，宽高都大于0时生效
    public int resizeWidth;
    public int resizeHeight;
    // 圆形图
    public boolean roundAsCircle;
    public boolean extraFlag;
    public boolean tapToRetryEnabled;
    // 只用于Universal Image Loader
    public ImageView.ScaleType scaleType;
    // 加载器类型，目前都用默认加载器
    public int loaderType;
    // 两个加载器都总是缓存，此项不起作用
    public boolean cacheEnabled;
}
