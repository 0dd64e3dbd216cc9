package com.app.shanghai.metro.utils;

import android.content.Context;

/**
 * Plain string properties (file "metro_prop"), such as the display record of each popup banner.
 */
public class SharedPrefUtils {
    private static final SharedPrefUtils instance = new SharedPrefUtils();

    public static SharedPrefUtils getSpInstance() {
        return instance;
    }

    public String getProp(Context context, String key) {
        return context.getSharedPreferences("metro_prop", Context.MODE_PRIVATE).getString(key, "");
    }

    public void putProp(Context context, String key, String value) {
        context.getSharedPreferences("metro_prop", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
