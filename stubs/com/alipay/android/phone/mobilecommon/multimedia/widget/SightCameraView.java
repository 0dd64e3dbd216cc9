package com.alipay.android.phone.mobilecommon.multimedia.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoRecordRsp;

/**
 * Stand-in for the multimedia API's camera widget base and its listener types (the camera
 * implementation extends it).
 */
public abstract class SightCameraView extends FrameLayout {

    public SightCameraView(Context context) {
        super(context);
    }

    public SightCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface FaceDetectionListener {
    }

    public interface TakePictureListener {
    }

    public interface OnRecordListener {
        void onCancel();

        void onError(APVideoRecordRsp rsp);

        void onFinish(APVideoRecordRsp rsp);

        void onInfo(int what, Bundle extra);

        void onPrepared(APVideoRecordRsp rsp);

        void onStart();
    }
}
