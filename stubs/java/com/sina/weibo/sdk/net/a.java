// Stand-in for the Sina Weibo SDK request runner (AsyncWeiboRunner, obfuscated as com.sina.weibo.sdk.net.a).
// No Weibo server is reached: a request (a post or share) is answered as done.
package com.sina.weibo.sdk.net;

import android.content.Context;

public class a {

    public a(Context context) {
    }

    public void a(String url, e params, String httpMethod, RequestListener listener) {
        listener.onComplete("{}");
    }
}
