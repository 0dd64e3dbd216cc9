/*
 * Collects one pass of thread detection results from ThreadBehaviorHelper and hands them to
 * AppHealthHandler. Within a pass, result codes 1 and 2 add a pair of ThreadUsageInfo to the
 * high-CPU set or the deadlock set. onEnd reports both sets together if either one holds anything.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.util.Pair;

import com.alipay.android.phone.mobilesdk.monitor.health.info.ThreadUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.util.ThreadBehaviorHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.HashSet;
import java.util.Set;

final class ThreadHealthCallback implements ThreadBehaviorHelper.DetectCallback {
    final AppHealthHandler appHealthHandler;
    Set<Pair<ThreadUsageInfo, ThreadUsageInfo>> deadLockThreads;
    Set<Pair<ThreadUsageInfo, ThreadUsageInfo>> highCpuUsageThreads;

    ThreadHealthCallback(AppHealthHandler appHealthHandler) {
        this.appHealthHandler = appHealthHandler;
    }

    @Override
    public final void onStart() {
        // onStart must run before onResult and onEnd, or the sets are null. Fresh sets per
        // pass keep earlier results from being reported again.
        this.deadLockThreads = new HashSet<>(3);
        this.highCpuUsageThreads = new HashSet<>(3);
    }

    @Override
    public final void onResult(int i, ThreadUsageInfo threadUsageInfo, ThreadUsageInfo threadUsageInfo2) {
        // Code 4 is only logged, and any other code is ignored. Pairs live in a HashSet, so a pair
        // equal to one already added, under Pair's element-wise equals, is stored once.
        switch (i) {
            case 1:
                this.highCpuUsageThreads.add(new Pair<>(threadUsageInfo, threadUsageInfo2));
                return;
            case 2:
                this.deadLockThreads.add(new Pair<>(threadUsageInfo, threadUsageInfo2));
                return;
            case 4:
                LoggerFactory.getTraceLogger().error("AppHealthHandler", "on subscribe detect error");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEnd() {
        // A pass with no findings reports nothing; the sets stay as they are until the next
        // onStart replaces them.
        if (!this.deadLockThreads.isEmpty() || !this.highCpuUsageThreads.isEmpty()) {
            AppHealthHandler.reportThreadHealth(this.deadLockThreads, this.highCpuUsageThreads);
            LoggerFactory.getTraceLogger().debug("AppHealthHandler", "check thread health, deadLockThreads: " + this.deadLockThreads + ", highCpuUsageThreads: " + this.highCpuUsageThreads);
        }
    }
}
