/*
 * Gathers device and environment facts (build model, brand and SDK level, telephony identifiers,
 * Wi-Fi MAC, screen size, non-system installed apps and active network type) and returns them as
 * strings or ints. Each lookup is wrapped in a try/catch that returns its starting default ("" or
 * 0) if anything throws. The telephony methods read a static TelephonyManager that only the
 * private constructor sets. getInstance must therefore have run before getSubscriberId,
 * getDeviceId or getOperatorName. Before that, the null manager throws inside the try and the
 * default comes back.
 */
package com.obdenia.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppContext;

import java.util.List;

public class DeviceInfo {
	/**
	 * Lazily created singleton; getInstance is synchronized so concurrent first calls build only
	 * one instance.
	 */
	private static DeviceInfo instance = null;
	private static TelephonyManager telephonyManager;
	/**
	 * Holds the Context from the first getInstance call; later calls with another Context do not
	 * replace it.
	 */
	private static Context context;

	public synchronized static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	private DeviceInfo(Context context) {
		this.context = context;
		// The manager comes from the application-wide AppContext, not from the Context argument,
		// so it lives as long as the application.
		telephonyManager = (TelephonyManager) AppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Static and independent of the singleton; any exception while reaching the Wi-Fi manager or
	 * its connection info leaves the result as "".
	 */
	public static String getMacAddress2() {
		String macAddr = "";
		try {
			WifiManager wifi = (WifiManager) AppContext.getInstance().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();

			macAddr = info.getMacAddress();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return macAddr;
	}

	public static String getModel() {
		String model = "";
		try {
			model = android.os.Build.MODEL;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return model;
	}

	public static String getBrand() {
		String brand = "";
		try {
			brand = android.os.Build.BRAND;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return brand;
	}

	public static int getSdkVersion() {
		int version = 0;
		try {
			version = android.os.Build.VERSION.SDK_INT;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return version;
	}

	public static String getSubscriberId() {
		String subId = "";
		try {
			subId = telephonyManager.getSubscriberId();
			// Turns a null or empty id into "", so callers of this method never get null.
			if (TextUtils.isEmpty(subId)) {
				subId = "";
			}
		} catch (Exception ex) {

		}
		return subId;
	}

	/**
	 * Unlike getSubscriberId, the telephony result is returned as is, without turning null into
	 * "".
	 */
	public static String getDeviceId() {
		String deviceId = "";
		try {
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception ex) {

		}
		return deviceId;
	}

	/**
	 * Needs an Activity for its window manager; the result is the width digits, then the literal
	 * separator, then the height digits.
	 */
	public static String getScreenSize(Activity info) {
		String size = "";
		try {
			DisplayMetrics dm = new DisplayMetrics();
			info.getWindowManager().getDefaultDisplay().getMetrics(dm);
			size = String.valueOf(dm.widthPixels) + "" + String.valueOf(dm.heightPixels);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return size;
	}

	public static String getInstalledAppList() {
		String packageNames = "";
		try {
			StringBuffer sb = new StringBuffer("");
			List<PackageInfo> packages = AppContext.getInstance().getPackageManager().getInstalledPackages(0);
			String appNamePackageNameInfo = "";
			int icount = 0;
			// The null check sits in the loop condition, so a null package list simply gives no
			// iterations.
			for (int i = 0; packages != null && i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				String appName = packageInfo.applicationInfo.loadLabel(
						AppContext.getInstance().getPackageManager()).toString();
				String packageName = packageInfo.applicationInfo.packageName;
				// Only packages without FLAG_SYSTEM are counted and appended, each as label, "|",
				// package name and ",".
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					icount++;
					appNamePackageNameInfo = appName + "|" + packageName + ",";
					sb.append(appNamePackageNameInfo);
				}
				// Stops after 100 non-system apps; system apps passed over do not count toward the
				// cap.
				if (icount == 100)
					break;
			}
			if (!TextUtils.isEmpty(sb)) {
				packageNames = sb.substring(0, sb.length() - 1);
			}
			packageNames = sb.toString();
		} catch (Exception ex) {
		}
		return packageNames;
	}

	public static String getOperatorName() {
		String name = "";
		try {
			name = telephonyManager.getNetworkOperatorName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Uses the Context argument. No active network gives the literal "null", Wi-Fi gives "wifi",
	 * mobile picks by subtype, and any other type keeps "".
	 */
	public static String getNetworkType(Context context) {
		String ctNetworkType = "";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				ctNetworkType = "null";
			} else {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					ctNetworkType = "wifi";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Groups mobile subtypes into older (CDMA, GPRS, EDGE), UMTS/HSDPA/EVDO, LTE
					// and all others, and each group assigns its own label.
					switch (info.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
						ctNetworkType = "";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						ctNetworkType = "";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						ctNetworkType = "";
						break;
					default:
						ctNetworkType = "";
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The chosen label is logged before it is returned.
		LogUtils.debug(ctNetworkType);
		return ctNetworkType;
	}
}
