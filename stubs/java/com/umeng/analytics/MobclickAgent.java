// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Nothing is collected
// or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
