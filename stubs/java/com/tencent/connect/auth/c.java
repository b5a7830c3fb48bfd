// Stand-in for the QQ Connect SDK app authorisation (QQAuth, obfuscated as com.tencent.connect.auth.c).
package com.tencent.connect.auth;

import android.content.Context;

public class c {

    private final QQToken token = new QQToken();

    private c() {
    }

    public static c a(String appId, Context context) {
        return new c();
    }

    public QQToken a() {
        return token;
    }
}
