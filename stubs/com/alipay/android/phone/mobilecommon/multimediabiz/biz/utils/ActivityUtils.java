package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.app.Activity;
import android.view.Surface;

/**
 * Stand-in for the multimedia bundle's activity helper: whether the activity's display is turned
 * upside down or to reverse landscape.
 */
public class ActivityUtils {

    public static boolean isReversed(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        return rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
    }
}
