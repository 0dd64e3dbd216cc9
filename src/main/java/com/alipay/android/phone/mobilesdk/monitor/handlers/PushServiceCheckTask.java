/*
 * Checks whether the push NotificationService is running in the app's ":push" process. If it is
 * not, the task logs why the process started and starts the service. It reads the Context from the
 * ProcessAliveHandler it was given, and any error is logged.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class PushServiceCheckTask implements Runnable {
    final ProcessAliveHandler handler;

    PushServiceCheckTask(ProcessAliveHandler processAliveHandler) {
        this.handler = processAliveHandler;
    }

    @Override
    public final void run() {
        try {
            ActivityManager activityManager = (ActivityManager) this.handler.context.getSystemService("activity");
            String str = this.handler.context.getPackageName() + ":push";
            // 32767 is the maxNum limit passed to getRunningServices.
            Iterator<ActivityManager.RunningServiceInfo> it = activityManager.getRunningServices(32767).iterator();
            ActivityManager.RunningServiceInfo runningServiceInfo;
            // The loop ends on the first running service that matches both the push process name
            // and the NotificationService class, which falls through to the "is running" log. If
            // the list runs out first, the branch below handles it and returns.
            do {
                if (!it.hasNext()) {
                    // Push service not found in the push process: report and restart it
                    Map reason = LoggerFactory.getProcessInfo().getStartupReason();
                    Behavor behavor = new Behavor();
                    behavor.setBehaviourPro("Push");
                    behavor.setSeedID("notification_invoke");
                    // Startup reason entries become ext params of a notification_invoke behaviour
                    // event; a null or empty map sends the event without them.
                    if (reason != null && !reason.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) reason.entrySet()) {
                            behavor.addExtParam((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    LoggerFactory.getBehavorLogger().event(null, behavor);
                    LoggerFactory.getTraceLogger().info("ProcessAlive", "check push service status and found Notification is not running, start notify it! process start reason: " + reason);
                    // Explicit intent to the service class in this package, with an action naming
                    // the monitor as the starter.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(this.handler.context.getPackageName(), "com.alipay.pushsdk.push.NotificationService"));
                    intent.setAction(this.handler.context.getPackageName() + ".push.action.START_PUSH_SERVICE_FROM_MONITOR");
                    this.handler.context.startService(intent);
                    return;
                }
                runningServiceInfo = it.next();
            } while (!str.equals(runningServiceInfo.process) || !"com.alipay.pushsdk.push.NotificationService".equals(runningServiceInfo.service.getClassName()));
            LoggerFactory.getTraceLogger().info("ProcessAlive", "check push service status and NotificationService is running.");
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("ProcessAlive", "check push status error", th);
        }
    }
}
