/*
 * Builds image URLs by appending query suffixes that choose the output format and, when flow
 * saving is on, a quality of 30. The format is WebP on SDK levels above 14 and JPEG otherwise.
 * Thumbnail builders prefix the URL with a base looked up through ConfigMode, then add a
 * format-plus-size segment produced by buildImageSuffix.
 */
package com.obdenia.mm.utils;

import android.os.Build;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.model.ConfigMode;

/**
 * <p>
 * Discription:根据配置要求 给图片地址加上质量后缀
 * </p>
 * 
 */
public class ImageUrlBuilder {
	public static String appendImageSuffix(String url) {
		return url + getImageFormatSuffix();
	}

	/**
	 * String dimensions go through ImageSizeUtils.getScaledSize first, and its two results become
	 * the size segment.
	 */
	public static String buildThumbnailUrl(String url, String imgWidth, String imgHeight) {
		String shequUrlImg = url;
		int[] scaledSizes = ImageSizeUtils.getScaledSize(imgWidth, imgHeight);
		// The value stored under "shequ" is itself used as a key, and that second lookup gives the
		// URL prefix.
		String shequUrlThumbnail = ConfigMode.getAttribute(ConfigMode.getAttribute("shequ")) + shequUrlImg
				+ ImageUrlBuilder.buildSizedThumbnailUrl(scaledSizes[0] + "", scaledSizes[1] + "");
		return shequUrlThumbnail;
	}

	public static String buildSizedThumbnailUrl(String url, int imgWidth, int imgHeight) {
		String shequUrlImg = url;
		String shequUrlThumbnail = ConfigMode.getAttribute(ConfigMode.getAttribute("shequ")) + shequUrlImg
				+ buildSizedThumbnailUrl(imgWidth + "", imgHeight + "");
		return shequUrlThumbnail;
	}

	public static String getImageFormatSuffix() {
		if (AppConfigStore.getInstance().shouldSaveFlow(AppContext.getInstance())) {
			// Example: with flow saving on and SDK 21 the suffix is the q/30 WebP variant; with
			// SDK 14 it falls back to the q/30 JPEG variant.
			return (Integer.valueOf(Build.VERSION.SDK_INT) > 14 ? "?imageView2/2/q/30/format/webp"
					: "?imageView2/2/q/30/format/jpg");
		} else {
			return (Integer.valueOf(Build.VERSION.SDK_INT) > 14 ? "?imageView2/2/format/webp"
					: "?imageView2/2/format/jpg");
		}

	}

	public static String buildSizedThumbnailUrl(String width, String height) {
		return buildImageSuffix(width, height);
	}

	private static String buildImageSuffix(String width, String height) {
		// Height comes before width in the size segment, joined by the literal pieces.
		String sizeSuffix = "" + height + "" + width;
		if (AppConfigStore.getInstance().shouldSaveFlow(AppContext.getInstance())) {
			return (Integer.valueOf(Build.VERSION.SDK_INT) > 14 ? ("?imageView2/2/q/30/format/webp" + sizeSuffix)
					: ("?imageView2/2/q/30/format/jpg" + sizeSuffix));
		} else {
			return (Integer.valueOf(Build.VERSION.SDK_INT) > 14 ? ("?imageView2/2/format/webp" + sizeSuffix)
					: ("?imageView2/2/format/jpg" + sizeSuffix));
		}
	}

}
