// Stand-in for the Alibaba OpenIM SDK message factory (obfuscated as com.alibaba.mobileim.conversation.g).
package com.alibaba.mobileim.conversation;

public class g {

    /** A location message sent now. */
    public static YWMessage a(double latitude, double longitude, String address) {
        return new YWMessage(new YWGeoMessageBody(latitude, longitude, address), System.currentTimeMillis());
    }
}
