// Stand-in for the Alibaba OpenIM SDK entry point (obfuscated as com.alibaba.mobileim.c).
// No IM server is reached: the kit is a local object that lets the app's code run.
package com.alibaba.mobileim;

import android.app.Application;

public class c {

    private static final YWIMKit KIT = new YWIMKit();

    /** The IM kit; callers cast it to YWIMKit, and may ask for it before a(Application, String). */
    public static Object a() {
        return KIT;
    }

    /** Initialises the SDK with the app key; the stand-in has no server to sign in to. */
    public static void a(Application application, String appKey) {
    }

    /** Switches the SDK's own log output; the stand-in writes none. */
    public static void a(boolean enable) {
    }
}
