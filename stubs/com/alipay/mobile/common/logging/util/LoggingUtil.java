package com.alipay.mobile.common.logging.util;

/**
 * Stand-in for the mPaaS logging utilities: this build has no offline (log-free) mode.
 */
public class LoggingUtil {
    public static boolean isOfflineMode() {
        return false;
    }
}
