/*
 * A lazily created singleton over the private SharedPreferences file "ChattingConfig" that holds a
 * single boolean, "ServiceTips", which reads false until it is set.
 */
package com.obdenia.mm.im.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ChattingPrefs {

    /**
     * prefs and editor are static, so building another instance through the public constructor
     * replaces prefs for every instance.
     */
    private static ChattingPrefs             instance = null;
    private static SharedPreferences         prefs    = null;
    private static SharedPreferences.Editor  editor   = null;

    private Context                          context  = null;

    /**
     * Only the first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static synchronized ChattingPrefs getInstance(Context context) {
        if (instance == null)
            instance = new ChattingPrefs(context);
        return instance;
    }

    public ChattingPrefs(Context context) {
        super();

        this.context = context;
        prefs = (SharedPreferences) this.context.getSharedPreferences("ChattingConfig", Context.MODE_PRIVATE);
    }

    public void setServiceTips(Boolean value) {
        if (editor == null)
            editor = prefs.edit();
        // value is unboxed for putBoolean, so it must not be null.
        editor.putBoolean("ServiceTips", value);
        editor.commit();
    }

    public Boolean getServiceTips() {
        return prefs.getBoolean("ServiceTips", false);
    }

}
