package com.obdenia.mm.bdmap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 百度定位管理
 * Each manager has one listener. A location run hands the device's fix to the listeners of all
 * managers, as every listener of the one location client hears it.
 */
public class LocationManager {
    private static LocationManager instance = null;
    private static final List<LocationManager> managers = new CopyOnWriteArrayList<LocationManager>();

    private LocationResultListener locationResultListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * context may be null once the manager exists.
     */
    public synchronized static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    protected LocationManager(Context context) {
        managers.add(this);
    }

    public void setLocationResultListener(LocationResultListener listener) {
        this.locationResultListener = listener;
    }

    public void clearListener() {
        this.locationResultListener = null;
    }

    /**
     * 开始定位。The answer comes later on the UI thread, as the SDK's callback does.
     */
    public void startLocation() {
        final BDLocation location = BDLocation.getLastKnownLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LocationManager manager : managers) {
                    LocationResultListener listener = manager.locationResultListener;
                    if (listener == null) {
                        continue;
                    }
                    if (location != null) {
                        listener.setLocation(location);
                    } else {
                        listener.setLocationFail();
                    }
                }
            }
        });
    }

    /**
     * 百度坐标(BD-09)转普通坐标(GCJ-02)，the inverse of the map SDK's CoordinateConverter
     *
     * @return {latitude, longitude}
     */
    public static double[] convertCoordinate(double latitude, double longitude) {
        double x = longitude - 0.0065, y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * 两点间距离
     *
     * @return kilometres, to two decimals
     */
    public static double calculateDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // 6378.137 km is the earth's equatorial radius.
        return Math.round(s * 6378.137 * 100) / 100.0;
    }
}
