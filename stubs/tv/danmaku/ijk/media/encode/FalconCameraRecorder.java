package tv.danmaku.ijk.media.encode;

import android.hardware.Camera;

import tv.danmaku.ijk.media.widget.CameraView;

/**
 * Stand-in for the native encoder's recorder of face-effect frames; it records like
 * CameraRecorder.
 */
public class FalconCameraRecorder extends CameraRecorder {

    public FalconCameraRecorder(Camera camera, SessionConfig config, CameraView cameraView, int cameraFacing, int rotation) {
        super(camera, config, cameraView, cameraFacing, rotation);
    }
}
