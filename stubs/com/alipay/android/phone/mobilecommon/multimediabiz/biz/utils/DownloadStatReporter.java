package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the multimedia bundle's download statistics: each report becomes a monitor record
 * of the logging SDK.
 */
public class DownloadStatReporter {

    public static void report(int code, long size, int timeMillis, String traceId, String bizType, String id,
                              boolean noNetwork) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("size", String.valueOf(size));
        params.put("time", String.valueOf(timeMillis));
        params.put("traceId", traceId);
        params.put("biz", bizType);
        params.put("id", id);
        params.put("noNetwork", String.valueOf(noNetwork));
        LoggerFactory.getMonitorLogger().mtBizReport("MultiMedia", "download", String.valueOf(code), params);
    }

    public static void report(String error) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("error", error);
        LoggerFactory.getMonitorLogger().mtBizReport("MultiMedia", "error", "-1", params);
    }
}
