/*
 * Reads two facts about the running app from the system: its version name reshaped into a compact
 * digit string, and whether posting notifications is allowed for its uid. Both methods query
 * platform services through the given Context and swallow lookup failures, returning an empty
 * string or false instead of throwing.
 */
package com.oblatia.sdk.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppUtils {

    /**
     * 将版本名转换为统一的数字格式，取前三段拼接，首段不足两位时前面补0。
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String version;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;

            String[] strings = version.split("\\.");
            if (strings != null && strings.length == 2) {
                if (strings[0].length() == 2) {
                    version = strings[0] + strings[1] + "0";
                } else {
                    version = "0" + strings[0] + strings[1] + "0";
                }
            } else if (strings != null && (strings.length == 3 || strings.length == 4)) {
                if (strings[0].length() == 2) {
                    version = strings[0] + strings[1] + strings[2];
                } else {
                    version = "0" + strings[0] + strings[1] + strings[2];
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    /**
     * 判断 context 或 application 的推送通知开关
     *
     * @param context
     * @return
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean enabled = false;
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // The notification op constant and checkOpNoThrow(int, int, String) are looked up by
            // reflection; if either is missing, the matching exception is printed and false is
            // returned.
            Class appOpsClazz = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod =
                    appOpsClazz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationField = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationField.get(Integer.class);

            int i = (int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);

            // Only MODE_ALLOWED counts as enabled; every other mode yields false.
            enabled = (i == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return enabled;
    }
}
