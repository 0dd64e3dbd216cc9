package com.alipay.mobile.logmonitor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the mPaaS log monitor's private preferences: the values the monitors keep between
 * runs, in the application's SharedPreferences file "MonitorSPPrivate".
 */
public class MonitorSPPrivate {
    private final SharedPreferences preferences;

    private MonitorSPPrivate(Context context) {
        this.preferences = context.getSharedPreferences("MonitorSPPrivate", Context.MODE_PRIVATE);
    }

    public static MonitorSPPrivate getInstance() {
        return new MonitorSPPrivate(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
