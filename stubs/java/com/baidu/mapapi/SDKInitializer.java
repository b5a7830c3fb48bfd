// Stand-in for the Baidu map SDK start-up (com.baidu.mapapi.SDKInitializer); the stand-in has no
// map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
