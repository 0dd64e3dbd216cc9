package com.jiuyan.inimage.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for the image-editor SDK's face-detection hook (outside code): the editor asks its host
 * for the face landmark points of a bitmap and gets them through the callback.
 */
public interface IFaceDelegate {

    void detectFace(Bitmap bitmap, IDetectCallback callback);

    interface IDetectCallback {
        void onDetectResult(float[] facePoints);
    }
}
