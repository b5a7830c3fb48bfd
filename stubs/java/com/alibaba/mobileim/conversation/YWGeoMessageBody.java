// Stand-in for the Alibaba OpenIM SDK location message body
// (com.alibaba.mobileim.conversation.YWGeoMessageBody).
package com.alibaba.mobileim.conversation;

public class YWGeoMessageBody extends YWMessageBody {

    private final double latitude;
    private final double longitude;

    public YWGeoMessageBody(double latitude, double longitude, String address) {
        super(address);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return getContent();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
