// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation). The device's position
// comes from system properties, never from the network: baidu.location.lat, baidu.location.lon,
// baidu.location.province, baidu.location.city, baidu.location.addr.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String addrStr;

    private BDLocation(double latitude, double longitude, String province, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    /** The device's position from the baidu.location.* properties, or null when lat/lon are not set. */
    public static BDLocation getLastKnownLocation() {
        String lat = System.getProperty("baidu.location.lat");
        String lon = System.getProperty("baidu.location.lon");
        if (lat == null || lon == null) {
            return null;
        }
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lon),
                System.getProperty("baidu.location.province", ""), System.getProperty("baidu.location.city", ""),
                System.getProperty("baidu.location.addr", ""));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
