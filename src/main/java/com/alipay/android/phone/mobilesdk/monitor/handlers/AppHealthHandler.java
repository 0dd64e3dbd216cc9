package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.os.Process;
import android.util.Pair;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ProcessUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ThreadUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.util.ProcessHelper;
import com.alipay.android.phone.mobilesdk.monitor.health.util.ThreadBehaviorHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Checks the health of the app's threads: two snapshots of the process, CHECK_INTERVAL apart on
 * the APM timer thread, are compared by ThreadBehaviorHelper; deadlocked threads and threads
 * above HIGH_CPU_USAGE_RATE (clock ticks per second, 100 being one core) are reported.
 */
public class AppHealthHandler {
    static final long CHECK_INTERVAL = 5000L;
    static final int HIGH_CPU_USAGE_RATE = 80;

    public final void checkThreadHealth() {
        APMTimer.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ProcessUsageInfo before = ProcessHelper.getProcessUsage(Process.myPid(), null);
                APMTimer.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProcessUsageInfo after = ProcessHelper.getProcessUsage(Process.myPid(), null);
                        ThreadBehaviorHelper.detectThreadBehavior(before, after, HIGH_CPU_USAGE_RATE,
                                new ThreadHealthCallback(AppHealthHandler.this));
                    }
                }, CHECK_INTERVAL);
            }
        });
    }

    static void reportThreadHealth(Set<Pair<ThreadUsageInfo, ThreadUsageInfo>> deadLockThreads,
            Set<Pair<ThreadUsageInfo, ThreadUsageInfo>> highCpuUsageThreads) {
        Map<String, String> params = new HashMap<>();
        params.put("deadLockThreads", describe(deadLockThreads));
        params.put("highCpuUsageThreads", describe(highCpuUsageThreads));
        LoggerFactory.getMonitorLogger().mtBizReport("BIZ_APM", "APM_THREAD_HEALTH", "1000", params);
    }

    // One entry per thread: its name, the CPU ticks used between the snapshots, and its later stack.
    private static String describe(Set<Pair<ThreadUsageInfo, ThreadUsageInfo>> threads) {
        StringBuilder sb = new StringBuilder();
        for (Pair<ThreadUsageInfo, ThreadUsageInfo> pair : threads) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(pair.second.name).append(":")
                    .append(pair.second.cpuInfo.getTotalTime() - pair.first.cpuInfo.getTotalTime())
                    .append(":").append(pair.second.javaThreadInfos);
        }
        return sb.toString();
    }
}
