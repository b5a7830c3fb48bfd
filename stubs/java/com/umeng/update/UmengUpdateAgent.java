// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent). No update server is asked,
// so no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
