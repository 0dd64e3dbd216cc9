package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.processor;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.falcon.falconlooks.BeautyRenderer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

/**
 * Stand-in for the multimedia bundle's face-effect processor (face effects are native code that
 * can't be had): it switches the renderer's beauty filter on or off and applies no other effect;
 * no face is detected, no picture is taken and no message is its own.
 */
public class FalconLooksProcessor {
    private BeautyRenderer renderer;
    private boolean beautyEnabled;

    public void setCamera(Camera camera) {
    }

    public void setRenderer(BeautyRenderer renderer, Handler renderHandler) {
        this.renderer = renderer;
    }

    public void prepare() {
        if (renderer != null) {
            renderer.setBeautyOn(beautyEnabled);
        }
    }

    public void setMaterial(String material) {
    }

    public void setFilter(int filter) {
    }

    public void setFaceDetectionListener(SightCameraView.FaceDetectionListener listener) {
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
        prepare();
    }

    /** cameraView: the camera widget the camera is shown in. */
    public void bindCamera(Camera camera, int cameraId, Object cameraView) {
    }

    public void takePicture(SightCameraView.TakePictureListener listener, Looper looper, Object cameraView,
                            APTakePictureOption option) {
    }

    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onResult(int result) {
    }

    public void onBitmapResult(Bitmap bitmap) {
    }
}
