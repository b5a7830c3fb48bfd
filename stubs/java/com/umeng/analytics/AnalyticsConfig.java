// Stand-in for the Umeng analytics settings (com.umeng.analytics.AnalyticsConfig). Nothing is sent,
// so the channel goes nowhere.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
    }
}
