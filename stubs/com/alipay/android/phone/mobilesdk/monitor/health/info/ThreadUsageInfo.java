package com.alipay.android.phone.mobilesdk.monitor.health.info;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Stand-in for the mPaaS health monitor's record of one kernel thread: its CPU record and the
 * Java threads matched to it, each with its stack.
 */
public class ThreadUsageInfo {
    public String name;
    public String tid;
    public String ppid;
    public CpuUsageInfo cpuInfo;
    public long timestamp;
    public List<JavaThreadInfo> javaThreadInfos;

    @Override
    public String toString() {
        return "{tid=" + tid + ", name=" + name + ", cpu=" + cpuInfo + ", java=" + javaThreadInfos + "}";
    }

    public static class JavaThreadInfo {
        public StackTraceElement[] stackTrace;
        public WeakReference<Thread> threadRef;

        public JavaThreadInfo(Thread thread, StackTraceElement[] stackTrace) {
            this.threadRef = new WeakReference<Thread>(thread);
            this.stackTrace = stackTrace;
        }

        @Override
        public String toString() {
            Thread thread = threadRef.get();
            return "{thread=" + (thread == null ? null : thread.getName()) + ", top="
                    + (stackTrace == null || stackTrace.length == 0 ? null : stackTrace[0]) + "}";
        }
    }
}
