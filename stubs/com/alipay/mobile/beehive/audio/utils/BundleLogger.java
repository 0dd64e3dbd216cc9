package com.alipay.mobile.beehive.audio.utils;

import android.util.Log;

/**
 * Stand-in for the beehive audio bundle's logger (outside code): debug lines go to
 * android.util.Log under the class's simple name.
 */
public class BundleLogger {
    private final String tag;

    private BundleLogger(String tag) {
        this.tag = tag;
    }

    public static BundleLogger getLogger(Class<?> clazz) {
        return new BundleLogger(clazz.getSimpleName());
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
