/*
 * Checks whether a package is known to the package manager, and locates the stack frame of a
 * logging caller.
 */
package com.oblatia.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /***
     * 判断app是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean ret = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept;
                // NameNotFoundException leaves the result false.
                pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                ret = true;

            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return ret;
    }

    /***
     * 获取调用者信息
     *
     * @return 堆栈
     */
    public static StackTraceElement getCallerStackTraceElement() {
        // The fixed index assumes the call chain used by LogUtils, where it selects the code that
        // called the logging method.
        return Thread.currentThread().getStackTrace()[4];
    }
}
