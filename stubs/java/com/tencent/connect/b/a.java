// Stand-in for the QQ Connect SDK share client (QQShare, obfuscated as com.tencent.connect.b.a). No
// QQ server is reached: a share is answered as done.
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class a {

    public a(Context context, QQToken token) {
    }

    /** Shares to a QQ friend. */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject());
    }
}
