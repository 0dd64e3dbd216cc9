package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.content.Context;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;

/**
 * Keeps the app's helper processes alive: checks on the APM timer thread that the push service
 * runs and restarts it if not (PushServiceCheckTask).
 */
public class ProcessAliveHandler {
    final Context context;

    public ProcessAliveHandler(Context context) {
        this.context = context;
    }

    public final void checkPushService() {
        APMTimer.getInstance().post(new PushServiceCheckTask(this));
    }
}
