package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;

/**
 * Stand-in for the multimedia bundle's preferences helper: values kept in the SharedPreferences
 * file of the given name.
 */
public class PrefsHelper {
    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper get(String name) {
        return new PrefsHelper(AppUtils.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
