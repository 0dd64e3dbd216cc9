package com.alipay.mobile.common.logging.api.monitor;

/**
 * Stand-in for the mPaaS monitor point names the code reports under.
 */
public class PerformanceID {
    public static final String MONITORPOINT_WEBAPP = "MonitorPoint_Webapp";
}
