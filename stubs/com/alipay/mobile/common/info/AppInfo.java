package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the mPaaS AppInfo: facts about the running app; here whether it is a debuggable
 * build.
 */
public class AppInfo {
    private final boolean debuggable;

    private AppInfo(Context context) {
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static AppInfo createInstance(Context context) {
        return new AppInfo(context);
    }

    public boolean isDebuggable() {
        return debuggable;
    }
}
