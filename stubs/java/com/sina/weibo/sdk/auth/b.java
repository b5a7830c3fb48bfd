// Stand-in for the Sina Weibo SDK access token (Oauth2AccessToken, obfuscated as com.sina.weibo.sdk.auth.b).
package com.sina.weibo.sdk.auth;

public class b {

    private final String token;

    public b(String token) {
        this.token = token;
    }

    /** The access token. */
    public String c() {
        return token;
    }
}
