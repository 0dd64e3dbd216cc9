package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Set;

/**
 * Watches the app starts: a start that an advice took over is logged with its code and the advices
 * that took it.
 */
public class AppStartMonitor {
    private static final String TAG = "AppStartMonitor";
    private static AppStartMonitor instance;

    private AppStartMonitor() {
    }

    public static synchronized AppStartMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppStartMonitor();
        }
        return instance;
    }

    public void onStartAppRejected(String appId, String code, Set<Advice> advices) {
        LoggerFactory.getTraceLogger().warn(TAG, "startApp(" + appId + ") rejected, code=" + code + ", advices=" + advices);
    }
}
