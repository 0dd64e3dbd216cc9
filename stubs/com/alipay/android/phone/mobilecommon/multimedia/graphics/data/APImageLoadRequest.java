package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;

/**
 * Stand-in for the multimedia API's image load request: a URL, local path or cloud id, how to show
 * the image, and the callback.
 */
public class APImageLoadRequest {
    public String path;
    public APDisplayer displayer;
    public APImageDownLoadCallback callback;
}
