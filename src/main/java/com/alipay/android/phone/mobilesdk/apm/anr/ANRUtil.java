package com.alipay.android.phone.mobilesdk.apm.anr;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class ANRUtil {

    /**
     * A trace section is worth reporting when it holds the main thread ("main" ... tid=1) with at
     * least minFrames "at" frames under it.
     */
    public static boolean isValidMainStack(int minFrames, String anrInfo) {
        if (anrInfo == null) {
            return false;
        }
        boolean inMain = false;
        int frames = 0;
        for (String line : anrInfo.split("\n")) {
            if (!inMain) {
                inMain = line.startsWith("\"main\"") && line.contains(" tid=1 ");
            } else if (line.trim().startsWith("at ")) {
                frames++;
            } else if (line.trim().length() == 0) {
                break;
            }
        }
        return frames >= minFrames;
    }

    /**
     * The installed update of the app the trace belongs to: "versionName,lastUpdateTime". Without
     * a context the framework's application is used.
     */
    public static String getBundleUpdates(Context context) {
        try {
            if (context == null) {
                context = LauncherApplicationAgent.getInstance().getApplicationContext();
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "," + info.lastUpdateTime;
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().warn("ANRScanner", th);
            return null;
        }
    }
}
