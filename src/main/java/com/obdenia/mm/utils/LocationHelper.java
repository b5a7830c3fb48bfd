/*
 * Singleton LocationManager subclass that turns each location callback into an AppLocation, stores
 * it in AppContext and posts it on the default EventBus. On success it cleans the province and
 * city names and maps them to ids through CityDao. On failure it stores and posts a failed
 * AppLocation instead. Each callback therefore produces one stored value and one posted event.
 */
package com.obdenia.mm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.bdmap.LocationManager;
import com.obdenia.mm.bdmap.LocationResultListener;
import com.obdenia.mm.cache.CityDao;
import com.obdenia.mm.model.AppLocation;

import de.greenrobot.event.EventBus;

/**
 * 地址助手
 * 
 */
public class LocationHelper extends LocationManager {
	private static LocationHelper instance = null;

	public synchronized static LocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	private LocationHelper(Context context) {
		super(context);
		// Field initialisers run after super() and before this body, so locationListener is
		// already non-null when it is registered.
		setLocationResultListener(locationListener);
	}

	LocationResultListener locationListener = new LocationResultListener() {
		@Override
		public void setLocation(BDLocation location) {

			LogUtils.debug("setLocation=" + location.getAddrStr());
			CityDao cityDao = new CityDao();
			// 发出定位事件.
			AppLocation appLocation = new AppLocation(false);

			appLocation.setAddress(location.getAddrStr());
			String cityName = location.getCity();
			// The province and its id are set only when the city is non-empty; the cleaned name is
			// the one used for the id lookup.
			if (!TextUtils.isEmpty(location.getCity()) && location.getProvince().contains("")) {
				String provinceName = location.getProvince().replace("", "");
				appLocation.setIdProvince(cityDao.getIdByName(provinceName));
				appLocation.setProvince(provinceName);
			}
			if (!TextUtils.isEmpty(location.getCity()) && location.getCity().contains("")) {
				cityName = location.getCity().replace("", "");
				appLocation.setId(cityDao.getIdByName(cityName));
			}
			// The city name is always set, cleaned or raw; the city id is set only by the branch
			// above.
			appLocation.setCity(cityName);
			appLocation.setLatitude(location.getLatitude());
			appLocation.setLongitude(location.getLongitude());

			AppContext.setAppLocation(appLocation);
			EventBus.getDefault().post(appLocation);
		}

		@Override
		public void setLocationFail() {
			// The failure path passes true where the success path passes false, and publishes the
			// same way, so listeners must inspect the event.
			AppLocation appLocation = new AppLocation(true, "", 0);
			AppContext.setAppLocation(appLocation);
			EventBus.getDefault().post(appLocation);
		}
	};
}
