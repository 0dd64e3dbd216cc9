package com.jiuyan.inimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.jiuyan.inimage.callback.IFaceDelegate;

/**
 * Stand-in for the image-editor SDK (outside code; its editing screen is not rebuilt). An edit
 * asks the host's face delegate for the face points, as the editor does before it shows its
 * tools, and ends as if the user confirmed without changes: the result is a copy of the bitmap.
 */
public class InImageEditor {

    public interface EditCallback {
        void onEditFinished(Bitmap result);
    }

    public static void edit(Context context, Bitmap bitmap, int editType, IFaceDelegate faceDelegate,
                            final EditCallback callback) {
        final Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        faceDelegate.detectFace(bitmap, new IFaceDelegate.IDetectCallback() {
            @Override
            public void onDetectResult(float[] facePoints) {
                callback.onEditFinished(result);
            }
        });
    }
}
