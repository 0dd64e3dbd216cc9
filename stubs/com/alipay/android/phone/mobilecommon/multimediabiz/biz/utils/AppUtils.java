package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the multimedia bundle's app helper: the application context, taken from the
 * framework's LauncherApplicationAgent.
 */
public class AppUtils {

    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static Context getAppContext() {
        return getApplicationContext();
    }
}
