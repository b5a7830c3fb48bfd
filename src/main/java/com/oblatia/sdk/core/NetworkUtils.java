/*
 * Answers two connectivity questions from the active network reported by ConnectivityManager. The
 * first is whether any usable connection exists, refined by the telephony data state for non-Wi-Fi
 * networks. The second is whether that active network is Wi-Fi.
 */
package com.oblatia.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * 判断网络是否已经联通
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(final Context context) {
        boolean ret = true;
        // Any exception thrown while querying the services makes the method report connected, the
        // opposite of the false returned when a service or the active network is missing.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {//连接管理者为空的时候直接认为网络不可用
                ret = false;
            } else {
                final NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni == null) {
                    ret = false;
                } else {
                    // An active Wi-Fi network is reported as connected. Otherwise a connection is
                    // reported only when the mobile data state is exactly CONNECTED or DISCONNECTED.
                    // Transitional states such as CONNECTING give false.
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        ret = true;
                    } else if (telephonyManager == null) {
                        ret = false;
                    } else {
                        if (telephonyManager.getDataState() != TelephonyManager.DATA_CONNECTED
                                && telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED) {
                            ret = false;
                        } else {
                            if (ni == null) {
                                ret = false;
                            } else {
                                ret = true;
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            ret = true;
        }
        return ret;
    }

    /**
     * 判断Wifi是否已经连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(final Context context) {
        boolean ret = false;
        // Uses the application context for the lookup. Only an active network whose type name
        // equals WIFI, ignoring case, counts, so a Wi-Fi link that is not the active network gives
        // false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            String typeName = ni.getTypeName();
            if ("WIFI".equalsIgnoreCase(typeName)) {
                ret = true;
            }
        }
        return ret;
    }
}
