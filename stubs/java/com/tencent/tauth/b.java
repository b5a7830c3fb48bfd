// Stand-in for the QQ Connect SDK error (UiError, obfuscated as com.tencent.tauth.b).
package com.tencent.tauth;

public class b {

    /** The error message. */
    public String b;
    /** The error detail. */
    public String c;
}
