// Stand-in for the Alibaba OpenIM SDK process helper (com.alibaba.wxlib.util.SysUtil).
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    /** Hands the SDK the application; the stand-in keeps no SDK-wide state that needs it. */
    public static void setApplication(Application application) {
    }

    /** Whether this is the SDK's own background process (":TcmsService"), where the app sets up no IM. */
    public static boolean isTCMSServiceProcess(Context context) {
        return (context.getPackageName() + ":TcmsService").equals(Application.getProcessName());
    }
}
