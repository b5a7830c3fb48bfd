/*
 * Sets up process-wide services when the application starts and exposes itself through a static
 * getInstance. attachBaseContext installs MultiDex first; onCreate then installs a crash handler,
 * sets a default location, initializes HTTP, image loading and the map SDK, registers lifecycle
 * callbacks, registers push only in the main process, publishes the instance and starts the IM kit
 * outside the TCMS service process. CrashHandler writes a text report under the storage root and
 * then passes the exception to the handler that was in place before it. shouldInit treats a
 * process as the main one when both its pid and its name match.
 */
package com.obdenia.mm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.alibaba.wxlib.util.SysUtil;
import com.baidu.mapapi.SDKInitializer;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.AppUtils;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.im.config.ImKitManager;
import com.obdenia.mm.model.AppLocation;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppContext extends Application {

    /**
     * APP位置信息，用作判断业务逻辑
     */
    public static AppLocation appLocation = null;


    public static boolean upDiary = true;
    public static boolean upTopics = true;
    public static boolean upQuestion = true;

    private static AppContext instance; // 单例

    /**
     * 单例模式，获取instance实例
     *
     */
    public static synchronized AppContext getInstance() {
        return instance;
    }

    /**
     * Of these callbacks only onActivityStarted does anything, and that is a debug log.
     */
    ActivityLifecycleCallbacks onActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        boolean started = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtils.debug("onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded by the setup that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // The CrashHandler created next captures the previous default handler in its field
        // initializer, which lets it pass crashes on to that handler afterwards.
        super.onCreate();

        // 程序崩溃时触发线程
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // Gives appLocation a value before any real location is known, so getAppLocation returns
        // non-null from here on unless setAppLocation is later given null.
        appLocation = new AppLocation(true, "全国", 0);
        HttpHelper.init(this, "utf-8");
        // 自定义imageload
        ImageLoaderManager.getInstance().init2(this, false);
        // 百度地图服务
        SDKInitializer.initialize(this);

        registerActivityLifecycleCallbacks(onActivityLifecycleCallbacks);

        // Android runs onCreate in every process of the app, so this check limits push
        // registration to the main process.
        if (shouldInit(this)) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        // getInstance returns null until this line. AppConfigStore.getInstance reads it, so it
        // may not be used earlier in onCreate.
        this.instance = this;
        // IM
        SysUtil.setApplication(this);
        // The IM kit is initialized in every process except the TCMS service process.
        if (!SysUtil.isTCMSServiceProcess(this)) {
            ImKitManager.init(this);
        }
    }

    public static AppLocation getAppLocation() {
        return appLocation;
    }

    public static void setAppLocation(AppLocation appLoc) {
        appLocation = appLoc;
    }

    public class CrashHandler implements Thread.UncaughtExceptionHandler {

        /**
         * Evaluated when the handler is constructed, so it holds whichever handler was the default
         * just before this one was installed.
         */
        private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        public CrashHandler() {
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            String errorMsg = "";
            Date date = new Date();
            // The timestamp pattern has no year and is used in both the report and the file name,
            // giving "Exception-MM-dd HH:mm:ss.txt"; two crashes in the same second share one
            // name.
            String dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss").format(date);

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.append("TIME:" + dateFormat + ",\r\n");
            printWriter.append("MODEL:" + Build.MODEL + ",\r\n");
            printWriter.append("APP_VERSION:" + AppUtils.getVersionName(AppContext.this) + ",\r\n");
            printWriter.append("ANDROID_VERSION:" + Build.VERSION.RELEASE + ",\r\n");
            printWriter.append("ERROR_MSG:");
            // The stack trace is written into the StringWriter after the header lines, so the
            // report ends with the full trace.
            e.printStackTrace(printWriter);
            errorMsg = stringWriter.toString();
            printWriter.close();

            // Failures while writing the file are caught and printed, so the crash still reaches
            // defaultHandler.
            try {
                String path = FileUtils.getRootPath() + "Lumora/";
                String fileName = "Exception-" + dateFormat + ".txt";
                FileUtils.createDir(path);
                FileUtils.createFile(path + fileName);
                FileUtils.writeFile(path + fileName, errorMsg, "");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            defaultHandler.uncaughtException(t, e);
        }
    }

    private boolean shouldInit(Application application) {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both checks must hold: a secondary process named "package:name" shares the app but
            // fails the name test, so it returns false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
