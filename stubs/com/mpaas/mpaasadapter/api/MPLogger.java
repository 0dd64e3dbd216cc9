package com.mpaas.mpaasadapter.api;

import android.app.Activity;
import android.os.SystemClock;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Stand-in for the mPaaS analytics adapter: the switches of automatic click and page tracking, and
 * the launch time, logged through the logging stand-in.
 */
public class MPLogger {
    private static final String TAG = "MPLogger";
    static boolean trackClicks;
    static boolean trackPages;

    public static void trackClickEvents(boolean enabled) {
        trackClicks = enabled;
    }

    public static void trackPageEvents(boolean enabled) {
        trackPages = enabled;
    }

    /** Logs the time from the process start to this activity's first screen. */
    public static void monitorLauncherTime(Activity activity) {
        long launchMillis = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        LoggerFactory.getTraceLogger().info(TAG, "launch of " + activity.getClass().getName() + ": " + launchMillis + " ms");
    }
}
