/*
 * Reads and writes string settings in the private preferences file "xmbrt", reached through
 * XMBRTLib's context on every call, so that context must be non-null before the first use.
 */
package com.quavevo.xmbrtlib.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavevo.xmbrtlib.XMBRTLib;

/**
 * 库的设置存储（SharedPreferences）
 */
public class PrefsHelper {

    private static SharedPreferences prefs() {
        return XMBRTLib.getContext().getSharedPreferences("xmbrt", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
