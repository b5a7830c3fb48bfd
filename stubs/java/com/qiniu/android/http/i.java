// Stand-in for the Qiniu SDK upload result (ResponseInfo, obfuscated as com.qiniu.android.http.i).
package com.qiniu.android.http;

public class i {

    /** The HTTP status, or -1 when no answer came. */
    public final int statusCode;

    public i(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "{status:" + statusCode + "}";
    }
}
