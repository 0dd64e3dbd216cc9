package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video;

import android.content.Context;

/**
 * Stand-in for the multimedia bundle's device-orientation sensor reader (a device): it reports
 * the device held upright, 0 degrees.
 */
public class OrientationDetector {
    private static OrientationDetector instance;

    public static synchronized OrientationDetector getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationDetector();
        }
        return instance;
    }

    public int getOrientation() {
        return 0;
    }
}
