// Stand-in for the Qiniu SDK upload settings: holds the builder that callers reach as
// com.qiniu.android.storage.a.a (Configuration.Builder). Java can't nest a class a in a class a,
// so storage.a extends this class and inherits the builder as its member class a.
package com.qiniu.android.storage;

public abstract class Configuration {

    public static class a {
        private com.qiniu.android.a.b zone = com.qiniu.android.a.b.a;
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        /** Chunk size; the stand-in always sends a file in one form post. */
        public a a(int chunkSize) {
            return this;
        }

        /** Size above which the SDK uploads in chunks; the stand-in always sends one form post. */
        public a b(int putThreshold) {
            return this;
        }

        /** Connect timeout in seconds. */
        public a c(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Response timeout in seconds. */
        public a d(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public a a(com.qiniu.android.a.b zone) {
            this.zone = zone;
            return this;
        }

        public com.qiniu.android.storage.a a() {
            return new com.qiniu.android.storage.a(zone, connectTimeout, responseTimeout);
        }
    }
}
