/*
 * Writes log lines through two independent routes. The single-argument debug, info and error build
 * a tag from the calling class, method and line, are gated by the public per-level flags, and go
 * to the CustomLogger in logger when one is set, else to android.util.Log. The tag-and-format
 * overloads ignore those flags and logger: they are gated by the LogConfig singleton through
 * isLogEnabled, use the caller's tag, and prefix the message with the configured app name before
 * calling android.util.Log directly.
 */
package com.oblatia.sdk.core;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;

public class LogUtils {

    /**
     * When non-null, receives every message from the single-argument methods in place of
     * android.util.Log.
     */
    public static CustomLogger logger; // 自定义
    /**
     * Prepended with a colon to tags built by formatTag; empty means no prefix.
     */
    public static String tagPrefix = ""; // log前缀
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean wtfEnabled = true;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");



    private static String formatTag(StackTraceElement caller) {
        String clsName = caller.getClassName();
        String tag = String.format("%s.%s(L:%d)",
                clsName.substring(clsName.lastIndexOf(".") + 1),
                caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(tagPrefix)) {
            tag = tagPrefix + ":" + tag;
        }
        return tag;
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            // The frame is chosen by a fixed stack depth in getCallerStackTraceElement, so this
            // call must stay directly inside the public logging method for the tag to name the
            // code that called it.
            StackTraceElement caller = PackageUtils
                    .getCallerStackTraceElement();
            if (logger != null) {
                logger.d(formatTag(caller), msg);
            } else {
                android.util.Log.d(formatTag(caller), msg);
            }
        }
    }

    public static void error(String msg) {
        // Unlike debug and info, an empty or null message is dropped before any stack lookup.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        if (errorEnabled) {
            StackTraceElement caller = PackageUtils
                    .getCallerStackTraceElement();
            if (logger != null) {
                logger.e(formatTag(caller), msg);
            } else if (!TextUtils.isEmpty(msg)) {
                android.util.Log.e(formatTag(caller), msg);
            }
        }
    }

    public static void info(String msg) {
        if (infoEnabled) {
            StackTraceElement caller = PackageUtils
                    .getCallerStackTraceElement();
            if (logger != null) {
                logger.i(formatTag(caller), msg);
            } else {
                android.util.Log.i(formatTag(caller), msg);
            }
        }
    }

    /**
     * Returns false only when logEnabled is off and local and remote are not both on. For example,
     * logEnabled false, localEnabled true and remoteEnabled false gives false, but with
     * remoteEnabled true it gives true.
     */
    private static boolean isLogEnabled() {
        boolean isLogEnabled = true;
        if (!LogConfig.getInstance().logEnabled) { // 配置关闭Log
            if (!LogConfig.getInstance().localEnabled) { // 本地Log关闭
                isLogEnabled = false;
            } else { // 本地log开启，需要判断是否开启远程log
                if (!LogConfig.getInstance().remoteEnabled) {
                    isLogEnabled = false;
                }
            }
        }
        return isLogEnabled;
    }

    public static void debug(String tagSub, String msg, Object... args) {
        log(android.util.Log.DEBUG, null, tagSub, msg, args);
    }

    public static void error(String tagSub, String msg, Object... args) {
        log(android.util.Log.ERROR, null, tagSub, msg, args);
    }

    public static void info(String tagSub, String msg, Object... args) {
        log(android.util.Log.INFO, null, tagSub, msg, args);
    }

    public static void error(String tagSub, String msg, Throwable e,
                             Object... args) {
        log(android.util.Log.ERROR, e, tagSub, msg, args);
    }

    private static void log(int priority, Throwable e, String tagSub,
                            String msg, Object... args) {
        if (isLogEnabled()) {
            // A blank appName is replaced inside the shared LogConfig, so the default persists for
            // later calls.
            if (StringUtils.isBlank(LogConfig.getInstance().appName)) {
                LogConfig.getInstance().appName = "oblatia";
            }
            String tag = LogConfig.getInstance().appName;

            boolean hasThrowable = e != null;

            StringBuilder sb = new StringBuilder(tag).append(" : ");
            // String.format runs only when there are arguments, so a message with a literal % and
            // no args is written as is, and a null msg appends the text null. For example, tagSub
            // Net, msg code=%d and args 404 log under tag Net with the message oblatia : code=404.
            if (StringUtils.isNotEmpty(msg) && args != null && args.length > 0) {
                sb.append(String.format(msg, args));
            } else {
                sb.append(msg);
            }

            switch (priority) {
                case android.util.Log.VERBOSE:
                    if (hasThrowable) {
                        android.util.Log.v(tagSub, sb.toString(), e);
                    } else {
                        android.util.Log.v(tagSub, sb.toString());
                    }
                    break;
                case android.util.Log.DEBUG:
                    if (hasThrowable) {
                        android.util.Log.d(tagSub, sb.toString(), e);
                    } else {
                        android.util.Log.d(tagSub, sb.toString());
                    }
                    break;
                case android.util.Log.INFO:
                    if (hasThrowable) {
                        android.util.Log.i(tagSub, sb.toString(), e);
                    } else {
                        android.util.Log.i(tagSub, sb.toString());
                    }
                    break;
                case android.util.Log.WARN:
                    if (hasThrowable) {
                        android.util.Log.w(tagSub, sb.toString(), e);
                    } else {
                        android.util.Log.w(tagSub, sb.toString());
                    }
                    break;
                case android.util.Log.ERROR:
                    if (hasThrowable) {
                        android.util.Log.e(tagSub, sb.toString(), e);
                    } else {
                        android.util.Log.e(tagSub, sb.toString());
                    }
                    break;
                // Unrecognised priorities write nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Sink for the single-argument logging methods, which call only its two-argument d, i and e
     * forms.
     */
    public static interface CustomLogger {
        public void v(String tag, String message);

        public void v(String tag, String message, Throwable exception);

        public void d(String tag, String message);

        public void d(String tag, String message, Throwable exception);

        public void i(String tag, String message);

        public void i(String tag, String message, Throwable exception);

        public void w(String tag, String message);

        public void w(String tag, String message, Throwable exception);

        public void w(String tag, Throwable exception);

        public void e(String tag, String message);

        public void e(String tag, String message, Throwable exception);

        public void wtf(String tag, String message);

        public void wtf(String tag, String message, Throwable exception);

        public void wtf(String tag, Throwable exception);
    }

    /**
     * Process-wide switches read by isLogEnabled and log. The fields are private, so only code
     * inside LogUtils can read or change them.
     */
    public static class LogConfig {

        private static final LogConfig instance = new LogConfig();
        // 日志总开关
        private boolean logEnabled = true;

        // 是否启用了远程日志模式
        private boolean remoteEnabled = false;

        // 是否启用了本地日志模式
        private boolean localEnabled = true;

        // 文件名前缀
        private String filePrefix = null;

        // App的名字
        private String appName = null;

        // 最小的日志等级
        private int minLevel = Log.VERBOSE;

        private LogConfig() {
        }

        public static LogConfig getInstance() {
            return instance;
        }
    }

}
