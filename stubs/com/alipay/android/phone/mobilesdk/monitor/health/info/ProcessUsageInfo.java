package com.alipay.android.phone.mobilesdk.monitor.health.info;

import java.util.List;

/**
 * Stand-in for the mPaaS health monitor's snapshot of one process: its /proc status values, the
 * main thread's CPU record and the other threads.
 */
public class ProcessUsageInfo {
    public String pid;
    public String ppid;
    public String name;
    public long vmSize;
    public long vmRss;
    public long timestamp;
    public List<ThreadUsageInfo> threadInfos;
    public CpuUsageInfo mainThreadCpuInfo;
}
