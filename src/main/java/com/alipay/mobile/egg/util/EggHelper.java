package com.alipay.mobile.egg.util;

import android.content.Context;

import com.alipay.mobile.egg.EggEffectGroup;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;

/**
 * The eggs' stored state: the egg configuration from the server (its JSON and versions, in the
 * preferences "egg_config"), the egg images (files/egg, named by resource id) and an egg's time
 * window.
 */
public class EggHelper {
    private static final String PREFS = "egg_config";

    private static Context context() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /** The stored value, or null. */
    public static String getString(String key) {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(String key, String value) {
        context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getEggImagePath(String resourceId) {
        File dir = new File(context().getFilesDir(), "egg");
        dir.mkdirs();
        return new File(dir, resourceId).getAbsolutePath();
    }

    public static boolean fileIsExists(String path) {
        return new File(path).isFile();
    }

    /** Whether now lies between the group's start and end time. */
    public static boolean isAtTime(EggEffectGroup group) {
        long now = System.currentTimeMillis();
        return group != null && group.getStartTime() != null && group.getEndTime() != null
                && now >= group.getStartTime().getTime() && now <= group.getEndTime().getTime();
    }
}
