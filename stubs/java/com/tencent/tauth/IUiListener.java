// Stand-in for the QQ Connect SDK answer callback (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

public interface IUiListener {

    /** @param response the answer, a JSONObject */
    void onComplete(Object response);

    void onError(b error);

    void onCancel();
}
