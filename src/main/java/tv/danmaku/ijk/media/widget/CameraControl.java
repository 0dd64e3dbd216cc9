/*
 * Declares the camera operations a view offers to callers: registering a face-detection callback,
 * choosing a filter and a material, and taking a picture whose result reaches a listener through a
 * given Looper.
 */
package tv.danmaku.ijk.media.widget;

import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

public interface CameraControl
{
    public void setFaceDetectionListener(SightCameraView.FaceDetectionListener paramFaceDetectionListener);

    public void setFilter(int paramInt);
    
    public void setMaterial(String paramString);
    
    public void takePicture(SightCameraView.TakePictureListener paramTakePictureListener, Looper paramLooper);
    
    /**
     * Same as the two-argument form, but also passes a picture option.
     */
    public void takePicture(SightCameraView.TakePictureListener paramTakePictureListener, Looper paramLooper, APTakePictureOption option);
}
