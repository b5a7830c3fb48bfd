// Stand-in for the Qiniu SDK upload settings (Configuration, obfuscated as com.qiniu.android.storage.a);
// its builder a.a is inherited from Configuration.
package com.qiniu.android.storage;

public final class a extends Configuration {

    final com.qiniu.android.a.b zone;
    final int connectTimeout;
    final int responseTimeout;

    a(com.qiniu.android.a.b zone, int connectTimeout, int responseTimeout) {
        this.zone = zone;
        this.connectTimeout = connectTimeout;
        this.responseTimeout = responseTimeout;
    }
}
