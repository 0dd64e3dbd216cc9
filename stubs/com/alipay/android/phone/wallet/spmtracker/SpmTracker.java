package com.alipay.android.phone.wallet.spmtracker;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the mPaaS SPM tracker (analytics of exposures and clicks by spm id): the records go
 * to android.util.Log.
 */
public class SpmTracker {
    private static final String TAG = "SpmTracker";

    public static void expose(Object page, String spmId, String bizCode, Map<String, String> params) {
        Log.i(TAG, "expose " + spmId + " " + bizCode + " " + params + " on " + page);
    }

    public static void click(Object page, String spmId, String bizCode, Map<String, String> params) {
        Log.i(TAG, "click " + spmId + " " + bizCode + " " + params + " on " + page);
    }
}
