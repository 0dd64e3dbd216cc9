package com.alipay.tianyan.mobilesdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the mPaaS remote switch configuration (Tianyan). The real SDK keeps the switches
 * the server sends; here they are read from the application's SharedPreferences file
 * "TianyanLoggingStatus", and an absent key gives the caller's default.
 */
public class TianyanLoggingStatus {

    public static String getConfigValueByKey(String key, String defValue) {
        return LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences("TianyanLoggingStatus", Context.MODE_PRIVATE)
                .getString(key, defValue);
    }
}
