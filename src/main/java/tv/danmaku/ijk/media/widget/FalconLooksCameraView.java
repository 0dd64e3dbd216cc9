/*
 * Forwards the camera view's effect and capture calls to one FalconLooksProcessor, which lives as
 * long as the view. Each time the base view reports a started camera, the processor gets that
 * camera and its id, is bound with this view as its owner, and is prepared. The setters and both
 * takePicture forms only pass their arguments on, and the short form gives a null option.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.processor.FalconLooksProcessor;

/**
 * The hardware-encoder camera view with face effects: filter, material, face detection and
 * pictures go to a FalconLooksProcessor bound to each camera started.
 */
public class FalconLooksCameraView extends BaseCameraView implements CameraControl {
    private final FalconLooksProcessor processor = new FalconLooksProcessor();

    public FalconLooksCameraView(Context context) {
        super(context);
    }

    @Override
    public void onCameraStarted() {
        // The base class runs first so that getCamera() and getCameraId() return the camera just
        // started. prepare() comes last, after setCamera and bindCamera have handed the processor
        // that camera.
        super.onCameraStarted();
        this.processor.setCamera(getCamera());
        this.processor.bindCamera(getCamera(), getCameraId(), this);
        this.processor.prepare();
    }

    @Override
    public void setFaceDetectionListener(SightCameraView.FaceDetectionListener listener) {
        this.processor.setFaceDetectionListener(listener);
    }

    @Override
    public void setFilter(int filter) {
        this.processor.setFilter(filter);
    }

    @Override
    public void setMaterial(String material) {
        this.processor.setMaterial(material);
    }

    @Override
    public void takePicture(SightCameraView.TakePictureListener listener, Looper looper) {
        this.processor.takePicture(listener, looper, this, null);
    }

    @Override
    public void takePicture(SightCameraView.TakePictureListener listener, Looper looper, APTakePictureOption option) {
        this.processor.takePicture(listener, looper, this, option);
    }
}
