package com.alipay.diskcache.utils;

import android.util.Log;

/**
 * Stand-in for the mPaaS disk cache's log: the lines go to android.util.Log.
 */
public class CacheLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
