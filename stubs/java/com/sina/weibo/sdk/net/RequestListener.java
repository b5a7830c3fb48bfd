// Stand-in for the Sina Weibo SDK request callback (com.sina.weibo.sdk.net.RequestListener).
package com.sina.weibo.sdk.net;

public interface RequestListener {

    /** @param response the answer, JSON text */
    void onComplete(String response);
}
