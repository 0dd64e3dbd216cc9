package com.umeng.analytics;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Stand-in for the Umeng analytics SDK (not on Maven Central): analytics are not rebuilt. The
 * switches are kept and page and session marks go to the trace log.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    static boolean activityDurationTrack = true;
    static EScenarioType scenarioType;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        LoggerFactory.getTraceLogger().info(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LoggerFactory.getTraceLogger().info(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        LoggerFactory.getTraceLogger().info(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        LoggerFactory.getTraceLogger().info(TAG, "page end " + page);
    }
}
