/*
 * Camera view that records through a FilterEncoder and keeps its filter index, material id and
 * face detection listener so they survive encoder changes. createEncoder builds a new
 * FilterEncoder each time, which starts without those settings, so onCameraStarted and
 * switchCamera replay them. onPreviewStarted and switchCamera hand the encoder the current camera
 * and id. Each setter stores its value first and forwards it only when an encoder exists, so
 * values set early reach the encoder once it is created.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

import tv.danmaku.ijk.media.encode.Encoder;
import tv.danmaku.ijk.media.encode.EncodeSessionConfig;
import tv.danmaku.ijk.media.encode.FilterEncoder;

class FilterCameraView extends BaseCameraView implements CameraControl {
    private SightCameraView.FaceDetectionListener faceDetectionListener;
    private FilterEncoder filterRecorder;
    private int filter = 0;
    private String material = "";

    public FilterCameraView(Context context) {
        super(context);
    }

    @Override
    public void setMaterial(String materialId) {
        this.material = materialId;
        if (this.filterRecorder != null) {
            this.filterRecorder.setMaterial(materialId);
        }
    }

    @Override
    public void setFilter(int filterIndex) {
        this.filter = filterIndex;
        if (this.filterRecorder != null) {
            this.filterRecorder.setFilter(filterIndex);
        }
    }

    @Override
    public void setFaceDetectionListener(SightCameraView.FaceDetectionListener listener) {
        this.faceDetectionListener = listener;
        if (this.filterRecorder != null) {
            this.filterRecorder.setFaceDetectionListener(listener);
        }
    }

    /**
     * After the base switch, the encoder receives the new camera and id, then the stored settings.
     */
    @Override
    public Camera switchCamera() {
        Camera camera = super.switchCamera();
        updateRecorderCamera(camera, getCameraId());
        applyFilterSettings();
        return camera;
    }

    @Override
    public Encoder createEncoder(EncodeSessionConfig sessionConfig) {
        // Kept so the setters, camera updates and takePicture reach the most recent encoder.
        this.filterRecorder = new FilterEncoder(sessionConfig);
        return this.filterRecorder;
    }

    @Override
    public void onCameraStarted() {
        super.onCameraStarted();
        applyFilterSettings();
    }

    /**
     * Re-runs the setters with the stored values, pushing them into the current encoder.
     */
    private void applyFilterSettings() {
        setFilter(this.filter);
        setMaterial(this.material);
        setFaceDetectionListener(this.faceDetectionListener);
    }

    public void updateRecorderCamera(Camera camera, int cameraId) {
        if (this.filterRecorder != null) {
            this.filterRecorder.setCamera(camera, cameraId, this.options);
        }
    }

    /**
     * Requires createEncoder to have run, since filterRecorder is used here without a null check.
     */
    @Override
    public void takePicture(SightCameraView.TakePictureListener listener, Looper looper) {
        this.filterRecorder.takePicture(listener, looper, this.options, null);
    }

    @Override
    public void takePicture(SightCameraView.TakePictureListener listener, Looper looper, APTakePictureOption option) {
        this.filterRecorder.takePicture(listener, looper, this.options, option);
    }

    @Override
    public void onPreviewStarted() {
        super.onPreviewStarted();
        if (this.filterRecorder != null) {
            this.filterRecorder.setCamera(getCamera(), getCameraId(), this.options);
        }
    }
}
