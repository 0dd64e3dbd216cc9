package com.alipay.android.phone.falcon.falconlooks;

import android.graphics.Bitmap;

/**
 * Stand-in for the Falcon renderer's result callback.
 */
public interface FalconCallback {
    void onResult(int result);

    void onBitmapResult(Bitmap bitmap);
}
