// Stand-in for the Alibaba OpenIM SDK contact service that YWIMKit.getContactService() returns
// (the project never names its type).
package com.alibaba.mobileim.contact;

public class YWContactService {

    /**
     * Sets the profile hook. The stand-in's chat page shows no names or avatars, so nothing asks
     * it.
     */
    public void a(IYWContactProfileCallback callback) {
    }

    /** Tells the chat pages that profiles changed; the stand-in's page shows none. */
    public void b() {
    }
}
