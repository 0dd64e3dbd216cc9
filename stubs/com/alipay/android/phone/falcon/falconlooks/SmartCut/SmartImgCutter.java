package com.alipay.android.phone.falcon.falconlooks.SmartCut;

import android.graphics.Bitmap;

import com.alipay.android.phone.falcon.falconlooks.faceData;

/**
 * Stand-in for the Falcon face-landmark detector (native face code that can't be had): it finds
 * no face and answers null.
 */
public class SmartImgCutter {

    public faceData getFaceLandMarks(Bitmap bitmap, int width, int height, int mode) {
        return null;
    }
}
