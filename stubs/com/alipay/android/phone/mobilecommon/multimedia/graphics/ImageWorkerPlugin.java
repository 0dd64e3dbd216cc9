package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import android.graphics.Bitmap;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

/**
 * Stand-in for the multimedia API's image plugin: processes a loaded bitmap on the loading thread
 * and gives the bitmap to show (or null).
 */
public interface ImageWorkerPlugin {
    String getPluginKey();

    Bitmap process(APMultimediaTaskModel taskModel, Bitmap bitmap);
}
