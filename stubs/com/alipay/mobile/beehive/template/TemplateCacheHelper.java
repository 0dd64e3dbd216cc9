package com.alipay.mobile.beehive.template;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the beehive template bundle's per-user cache (outside code): the pull-to-refresh
 * sound switch of each user, read from shared preferences; on unless the user's entry turns it off.
 */
public class TemplateCacheHelper {
    private static final String PREFS = "beehive_template_cache";
    private static TemplateCacheHelper instance;

    public static synchronized TemplateCacheHelper getInstance() {
        if (instance == null) {
            instance = new TemplateCacheHelper();
        }
        return instance;
    }

    public boolean isRefreshSoundOpen(String userId) {
        return prefs().getBoolean("refresh_sound_" + userId, true);
    }

    private SharedPreferences prefs() {
        return LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
