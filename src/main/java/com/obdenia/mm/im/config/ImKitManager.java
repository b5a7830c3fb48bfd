/*
 * Holds the app-wide IM kit and the latest location in static fields. init binds the chat UI
 * advices, stores the kit, initialises the IM layer with the application and sets up IMAdapter. It
 * then registers a listener so that each location LocationManager reports is copied into location.
 * getImKit refetches the kit when none is stored.
 */
package com.obdenia.mm.im.config;

import android.app.Application;

import com.alibaba.mobileim.YWIMKit;
import com.baidu.location.BDLocation;
import com.obdenia.mm.bdmap.LocationManager;
import com.obdenia.mm.bdmap.LocationResultListener;
import com.obdenia.mm.im.ui.IMAdapter;

public class ImKitManager {
	
	public static YWIMKit imKit;

    /**
     * Stays null until the first successful fix, and keeps the previous value when a fix fails.
     */
    public static BDLocation location;
	public static void init(Application application){
	    ChattingAdviceBinder.bindAdvices();
	    imKit=(YWIMKit)com.alibaba.mobileim.c.a();
        com.alibaba.mobileim.c.a(application, "YOUR_IM_APP_KEY");
        IMAdapter.init();
        IMAdapter.init();
        LocationManager lm = LocationManager.getInstance(application);
        lm.setLocationResultListener(locationListener);
        com.alibaba.mobileim.c.a(true);
	}
	
	public static YWIMKit getImKit(){
        // Covers calls made before init has run, or when the stored value is null.
        if(imKit==null){
            imKit=(YWIMKit)com.alibaba.mobileim.c.a();
        }
		return imKit;
	}

    /**
     * A static field initialiser, so it is already assigned when init passes it to
     * LocationManager.
     */
    static LocationResultListener locationListener = new LocationResultListener() {
        @Override
        public void setLocation(BDLocation locat) {
            location = locat;
        }

        @Override
        public void setLocationFail() {
        }
    };
}
