// Stand-in for the QQ Connect SDK client (Tencent, obfuscated as com.tencent.tauth.a). No QQ
// server is reached: a sign-in answers at once through the listener with a new access token for
// this process's QQ user, and a share's content goes to the QQ app's Qzone share screen and the
// share is answered as done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class a {

    /** QQ's token lifetime, in seconds. */
    private static final long EXPIRES_IN = 7776000L;
    /** The signed-in QQ user as this app sees it; one per process. */
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    private String accessToken;
    private long expiresAt;

    private a() {
    }

    public static a a(String appId, Context context) {
        return new a();
    }

    /** Whether a sign-in is held and not expired. */
    public boolean a() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /** Signs in; the listener gets openid, access_token and expires_in. */
    public void a(Activity activity, String scope, IUiListener listener) {
        accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000L;
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", OPEN_ID);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(response);
    }

    /** Signs out. */
    public void a(Activity activity) {
        accessToken = null;
    }

    /** Shares to Qzone. */
    public void a(final Activity activity, Bundle params, final IUiListener listener) {
        final Intent intent = new Intent(Intent.ACTION_SEND).setClassName("com.tencent.mobileqq",
                "com.qzonex.module.operation.ui.QZonePublishMoodActivity").putExtras(params);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                listener.onComplete(new JSONObject());
            }
        });
    }

    /**
     * Hands over the result of the SDK's sign-in screen. The stand-in opens no screen, its
     * sign-in answers directly, so there is nothing to hand over.
     */
    public static void a(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }
}
