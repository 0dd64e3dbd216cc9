package com.alipay.mobile.common.transportext.biz.shared;

import android.content.Context;

/**
 * Stand-in for the mPaaS long-link heartbeat settings (outside code; the real values come from the
 * server's switches). Both are in milliseconds and read from Java system properties when set:
 * longlink.heartbeat.interval (default 3 minutes) and longlink.ping.timeout (default 10 seconds).
 */
public class HeartbeatSettings {

    public static long getHeartbeatInterval(Context context) {
        return Long.getLong("longlink.heartbeat.interval", 180000L);
    }

    public static long getPingTimeout() {
        return Long.getLong("longlink.ping.timeout", 10000L);
    }
}
