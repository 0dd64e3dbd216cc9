package com.alipay.mobile.beehive.imageedit.utils;

import android.util.Log;

/**
 * Stand-in for the beehive image-edit bundle's logger (outside code): lines go to android.util.Log.
 */
public class ImageEditLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
