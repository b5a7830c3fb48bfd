/*
 * Sets a view's background from a drawable resource, using setBackground on API 16 and later and
 * setBackgroundDrawable on older releases.
 */
package com.oblatia.sdk.core;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class ViewUtils {

    public static void setViewBackground(Context cx, View view, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(cx.getResources().getDrawable(resId));
        } else {
            view.setBackgroundDrawable(cx.getResources().getDrawable(resId));
        }
    }

}
