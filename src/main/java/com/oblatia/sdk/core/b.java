package com.oblatia.sdk.core;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class b {

    /**
     * 屏幕宽度（像素）
     */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
