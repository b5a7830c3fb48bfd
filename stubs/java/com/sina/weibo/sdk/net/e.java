// Stand-in for the Sina Weibo SDK request parameters (WeiboParameters, obfuscated as com.sina.weibo.sdk.net.e).
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {

    private final Map<String, String> params = new LinkedHashMap<>();

    /** Puts a parameter. */
    public void a(String key, String value) {
        params.put(key, value);
    }
}
