// Stand-in for the Qiniu SDK upload callback (com.qiniu.android.storage.UpCompletionHandler).
package com.qiniu.android.storage;

import org.json.JSONObject;

public interface UpCompletionHandler {

    /**
     * Called on the main thread when an upload ends.
     *
     * @param key      the key the upload was given (may be null)
     * @param info     the HTTP status
     * @param response the server's JSON answer, or null when there was none
     */
    void complete(String key, com.qiniu.android.http.i info, JSONObject response);
}
