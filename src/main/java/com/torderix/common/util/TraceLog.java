/*
 * Sends messages under one fixed tag to LogWriter; log and info both use level "i" and differ only
 * in the category string, while debug goes through LogWriter's own debug path.
 */
package com.torderix.common.util;

import com.torderix.sdk.core.util.log.LogWriter;

public class TraceLog {
    private static final String TAG = "BwtRideCodeSdk";

    public static void log(String msg) {
        LogWriter.write("i", TAG, "trace", msg);
    }

    public static void info(String msg) {
        LogWriter.write("i", TAG, "info", msg);
    }

    public static void warn(String msg) {
        LogWriter.write("w", TAG, "warn", msg);
    }

    public static void debug(String msg) {
        LogWriter.debug(TAG, msg);
    }
}
