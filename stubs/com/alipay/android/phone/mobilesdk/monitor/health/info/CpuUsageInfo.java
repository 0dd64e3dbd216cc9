package com.alipay.android.phone.mobilesdk.monitor.health.info;

/**
 * Stand-in for the mPaaS health monitor's CPU record of one thread: the fields read from its
 * /proc stat line (times in clock ticks).
 */
public class CpuUsageInfo {
    public String name;
    public long utime;
    public long stime;
    public int priority;
    public int nice;

    public long getTotalTime() {
        return utime + stime;
    }

    @Override
    public String toString() {
        return "{name=" + name + ", utime=" + utime + ", stime=" + stime + "}";
    }
}
