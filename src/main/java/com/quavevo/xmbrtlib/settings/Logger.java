/*
 * Thin forwarders to android.util.Log at the verbose, debug and error levels, passing the tag and
 * message unchanged.
 */
package com.quavevo.xmbrtlib.settings;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
