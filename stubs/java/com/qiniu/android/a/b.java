// Stand-in for the Qiniu SDK upload zone (Zone, obfuscated as com.qiniu.android.a.b). The upload
// host is a *.example placeholder that the JVM proxy setting routes to the stand-in server.
package com.qiniu.android.a;

public class b {

    /** The default zone. */
    public static final b a = new b("http://upload.qiniu.example/");

    /** Where files are posted. */
    public final String upHost;

    private b(String upHost) {
        this.upHost = upHost;
    }
}
