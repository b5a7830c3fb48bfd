/*
 * Computes display width and height for an image from its original size, scaling it in proportion
 * to the screen width and, in one overload, capping the height. parseSize turns the size text into
 * numbers and yields null for anything but two positive integers. Each public method then picks
 * its own fallback for that case: null, a maxHeight square or a screen-width square.
 */
package com.oblatia.framework.biz.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 根据图片原始宽高计算显示尺寸
 */
public class ImageSizeUtils {

    /**
     * 按屏幕宽度等比缩放
     *
     * @param wh 原始宽高
     * @return 显示宽高
     */
    public static int[] getDisplaySize(Context context, int[] wh) {
        return scaleToWidth(wh, context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * 按屏幕宽度等比缩放
     *
     * @return 显示宽高，宽高不是正数时返回null
     */
    public static int[] getDisplaySizeFromText(Context context, String width, String height) {
        int[] wh = parseSize(width, height);
        return wh == null ? null : getDisplaySize(context, wh);
    }

    /**
     * 高度不超过maxHeight、宽度不超过屏幕宽度的等比缩放
     *
     * @return 显示宽高，宽高不是正数时返回maxHeight的正方形
     */
    public static int[] getScaledSize(Context context, String width, String height, int maxHeight) {
        int[] wh = parseSize(width, height);
        if (wh == null) {
            return new int[]{maxHeight, maxHeight};
        }
        // Capping the height first keeps the aspect ratio. For example, 800x1200 with maxHeight
        // 600 becomes 800*600/1200 = 400 by 600. Integer division truncates.
        if (wh[1] > maxHeight) {
            wh = new int[]{wh[0] * maxHeight / wh[1], maxHeight};
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // This only shrinks: a width already within the screen is returned unchanged and never
        // enlarged.
        return wh[0] > screenWidth ? scaleToWidth(wh, screenWidth) : wh;
    }

    /**
     * 按屏幕宽度等比缩放，用于生成缩略图地址
     *
     * @return 缩略图宽高，宽高不是正数时返回屏幕宽度的正方形
     */
    public static int[] getScaledSize(String width, String height) {
        // System display metrics need no Context, at the cost of ignoring any app-specific
        // display.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int[] wh = parseSize(width, height);
        return wh == null ? new int[]{screenWidth, screenWidth} : scaleToWidth(wh, screenWidth);
    }

    /**
     * 原始宽不是正数时返回正方形
     */
    private static int[] scaleToWidth(int[] wh, int width) {
        if (wh[0] <= 0) {
            return new int[]{width, width};
        }
        // For example, 1000x500 at screen width 1080 gives a height of 500*1080/1000 = 540.
        return new int[]{width, wh[1] * width / wh[0]};
    }

    /**
     * @return 宽高，不是正整数时返回null
     */
    private static int[] parseSize(String width, String height) {
        try {
            // trim tolerates surrounding spaces. A null string or non-numeric text throws, and the
            // catch turns that into null.
            int w = Integer.parseInt(width.trim());
            int h = Integer.parseInt(height.trim());
            return w > 0 && h > 0 ? new int[]{w, h} : null;
        } catch (Exception e) {
            return null;
        }
    }
}
