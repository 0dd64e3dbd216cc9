/*
 * Reads the app's version name and workspace from the package manager, falling back to a fixed
 * answer instead of throwing when the lookup fails.
 */
package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.app.shanghai.metro.BuildConfig;

public class AppInfoUtils {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package with no versionName, or one that is not found, reports the build's
            // VERSION_NAME instead.
            return name != null ? name : BuildConfig.VERSION_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * True for the production workspace: the app's meta-data "mpaas.workspace" (none: "default")
     * is "default".
     */
    public static boolean isDefaultWorkSpace(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle counts as production, and so does a failed lookup below.
            return info.metaData == null || "default".equals(info.metaData.getString("mpaas.workspace", "default"));
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
