package com.alipay.pushsdk;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Stand-in for the mPaaS push SDK (push is not rebuilt): init registers nothing with a push
 * server, so no message ever arrives through it.
 */
public class AliPushInterface {

    public static void init(Context context, String appKey) {
        LoggerFactory.getTraceLogger().info("AliPushInterface", "push not available, app key " + appKey);
    }
}
