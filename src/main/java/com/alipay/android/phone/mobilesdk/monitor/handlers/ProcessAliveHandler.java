package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.content.Context;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;

/**
 * Keeps the app's helper processes alive: PUSH_CHECK_DELAY after it is scheduled (once the start
 * has settled), the APM timer thread checks that the push service runs and restarts it if not
 * (PushServiceCheckTask).
 */
public class ProcessAliveHandler {
    static final long PUSH_CHECK_DELAY = 10000L;
    final Context context;

    public ProcessAliveHandler(Context context) {
        this.context = context;
    }

    public final void schedulePushServiceCheck() {
        APMTimer.getInstance().postDelayed(new PushServiceCheckTask(this), PUSH_CHECK_DELAY);
    }
}
