// Stand-in for the Sina Weibo SDK log helper (LogUtil, obfuscated as com.sina.weibo.sdk.utils.c).
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class c {

    /** Logs an error. */
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
