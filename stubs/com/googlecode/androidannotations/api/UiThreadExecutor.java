package com.googlecode.androidannotations.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mPaaS repackage of the AndroidAnnotations runtime (the served
 * org.androidannotations 3.x api has no UiThreadExecutor): runs a task on the main thread after
 * the delay. The id names the task for its caller only.
 */
public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        HANDLER.postDelayed(task, delay);
    }
}
