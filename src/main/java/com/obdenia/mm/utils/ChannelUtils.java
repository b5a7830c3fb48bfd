/*
 * Resolves a distribution channel name through three sources in turn. The first is a static
 * in-memory cache. The second is a value in default SharedPreferences, trusted only when it was
 * saved under the current version code. The last is a scan of the installed APK for a META-INF
 * entry whose name starts with UMENG_CHANNEL. A channel found in the APK is cached and saved with
 * the current version code, so a version upgrade forces a fresh scan.
 */
package com.obdenia.mm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private final static String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Shared by every call; null or empty means the channel is not resolved yet.
     */
    private static String channelCache = null;

    /**
     * 
     * 功能描述：获取渠道号
     * 
     * @param context 上下文
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    /**
     * 
     * 功能描述：获取渠道号
     * 
     * @param context 上下文
     * @param defaultChannel 默认的渠道号
     * @return 渠道号
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        channelCache = loadSavedChannel(context);
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        channelCache = readChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(channelCache)) {
            saveChannel(context, channelCache);
            return channelCache;
        }
        // The default is returned without being cached, so later calls try the preferences and the
        // APK scan again.
        return defaultChannel;
    }


    /**
     * 
     * 功能描述：从 apk中读取渠道号
     * 
     * @param context
     * @param channelKey
     * @return 渠道号
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String channel = "";

        ApplicationInfo ai = context.getApplicationInfo();
        String sourceDir = ai.sourceDir;
        String key = "META-INF/" + channelKey;

        ZipFile apkZipFile = null;
        try {
            apkZipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry elementName = ((ZipEntry) entries.nextElement());
                String name = elementName.getName();

                // This is a prefix match, so the first entry in zip order whose name begins with
                // META-INF/UMENG_CHANNEL wins. The whole entry name is kept for parsing below.
                if (name.startsWith(key)) {
                    channel = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZipFile != null) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Drops the first two underscore-separated parts and their two underscores, keeping the
        // rest intact. Example: META-INF/UMENG_CHANNEL_a_b splits into META-INF/UMENG, CHANNEL, a
        // and b, and substring(14 + 7 + 2) yields a_b. When no entry was found, the empty string
        // splits into a single part, so the result is empty.
        String[] channelTmpInfos = channel.split("_");
        if (channelTmpInfos != null && channelTmpInfos.length >= 2) {
            System.out.println(channel);
            channel = channel.substring(channelTmpInfos[0].length() + channelTmpInfos[1].length() + 2);
        } else
            channel = "";
        
        System.out.println(channel);
        return channel;
    }

    /**
     * 
     * 功能描述：保存渠道好到配置中
     * 
     * @param context
     * @param channel
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = settings.edit();
        ed.putString(CHANNEL_KEY, channel);
        // The version code saved next to the channel lets loadSavedChannel reject the value after
        // an upgrade.
        ed.putInt("cztchannel_version", getVersionCode(context));
        ed.commit();
    }

    /**
     * 
     * 功能描述：从配置中加载渠道号
     * 
     * @param context
     * @return 渠道号
     */
    private static String loadSavedChannel(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // 只有当前版本与保存配置中的版本号一致，才返回
        int versionCode = getVersionCode(context);
        // An unknown current version (-1) or a missing saved version means the stored channel
        // cannot be matched. Empty is then returned, so the APK gets scanned.
        if (versionCode == -1)
            return "";
        int old_versionCode = settings.getInt("cztchannel_version", -1);
        if (old_versionCode == -1)
            return "";
        if (versionCode == old_versionCode) {
            return settings.getString(CHANNEL_KEY, "");
        }
        return "";
    }

    /**
     * 
     * 功能描述：获取应用程序版本号
     * 
     * @param context
     * @return 版本号
     */
    private static int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails, which the callers treat as an unknown version.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
