package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.util.Log;

/**
 * Stand-in for the multimedia bundle's logger: tagged lines with optional format arguments, sent
 * to android.util.Log. getLogger gives an instance bound to one tag.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void error(Throwable t, String msg, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Throwable t, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    public static void logError(String tag, String msg, Throwable t, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable t, Object... args) {
        Log.d(tag, format(msg, args), t);
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
