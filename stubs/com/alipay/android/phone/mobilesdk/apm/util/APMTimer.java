package com.alipay.android.phone.mobilesdk.apm.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the mPaaS APM timer: one background thread ("APMTimer") on which the monitors'
 * tasks run in the order they are posted.
 */
public class APMTimer {
    private static APMTimer instance;
    private final Handler handler;

    private APMTimer() {
        HandlerThread thread = new HandlerThread("APMTimer");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static synchronized APMTimer getInstance() {
        if (instance == null) {
            instance = new APMTimer();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
