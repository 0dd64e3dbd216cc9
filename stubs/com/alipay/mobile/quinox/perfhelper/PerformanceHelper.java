package com.alipay.mobile.quinox.perfhelper;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the mPaaS bootstrap's (quinox) performance helper, which tunes the device while an
 * app starts: here it only logs how long the start took.
 */
public final class PerformanceHelper {
    private static final String TAG = "PerformanceHelper";
    private static long startedAt;

    public static void beforeStartApp(Context context) {
        startedAt = SystemClock.elapsedRealtime();
    }

    public static void afterStartApp(Context context) {
        Log.i(TAG, "app started in " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
