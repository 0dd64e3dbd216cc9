package tv.danmaku.ijk.media.encode;

import android.hardware.Camera;

import tv.danmaku.ijk.media.widget.CameraOptions;

/**
 * Stand-in for the hardware video encoder, which can't be had: it takes the camera and keeps the
 * recording state (a recording needs a camera; start answers -1 without one); nothing is encoded.
 */
public class Encoder {
    protected final EncodeSessionConfig config;
    protected Camera camera;
    protected int cameraId;
    private volatile boolean recording;

    public Encoder(EncodeSessionConfig config) {
        this.config = config;
    }

    public void setCamera(Camera camera, int cameraId, CameraOptions options) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    public int start() {
        if (camera == null) {
            return -1;
        }
        recording = true;
        return 0;
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
