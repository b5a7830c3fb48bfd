// Stand-in for the Baidu map SDK coordinate converter (com.baidu.mapapi.utils.CoordinateConverter):
// converts common (GCJ-02) coordinates to Baidu's BD-09 locally.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        /** GCJ-02, the coordinates of common map services. */
        COMMON
    }

    private CoordType from;
    private LatLng source;

    public void from(CoordType type) {
        from = type;
    }

    public void coord(LatLng latLng) {
        source = latLng;
    }

    /** The source point in BD-09, or null when the source or its type is not set. */
    public LatLng convert() {
        if (from == null || source == null) {
            return null;
        }
        double x = source.longitude;
        double y = source.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
