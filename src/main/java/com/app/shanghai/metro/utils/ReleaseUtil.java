package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ReleaseUtil {

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
