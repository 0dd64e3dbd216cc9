package com.alipay.mobile.common.transport.utils;

import android.util.Log;

/**
 * Stand-in for the mPaaS transport's log helper (outside code): lines go to android.util.Log.
 */
public class LogCatUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
