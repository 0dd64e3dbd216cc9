package com.alipay.mobile.quinox.utils;

import android.util.Log;

/**
 * Stand-in for the mPaaS bootstrap's (quinox) trace logger: the lines go to android.util.Log.
 */
public final class TraceLogger {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
