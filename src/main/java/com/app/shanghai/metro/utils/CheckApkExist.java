package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckApkExist {

    /** Whether the JD app (which JD Pay signing opens) is installed. */
    public static boolean checkJingdongExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.jingdong.app.mall", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
