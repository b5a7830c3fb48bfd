// Stand-in for the QQ Connect SDK share client (QQShare, obfuscated as com.tencent.connect.b.a). No
// QQ server is reached: the share's content goes to the QQ app's share screen, and the share is
// answered as done.
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class a {

    public a(Context context, QQToken token) {
    }

    /** Shares to a QQ friend. */
    public void a(final Activity activity, Bundle params, final IUiListener listener) {
        final Intent intent = new Intent(Intent.ACTION_SEND).setClassName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity").putExtras(params);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                listener.onComplete(new JSONObject());
            }
        });
    }
}
