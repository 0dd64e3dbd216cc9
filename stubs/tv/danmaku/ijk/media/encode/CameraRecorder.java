package tv.danmaku.ijk.media.encode;

import android.hardware.Camera;
import android.os.SystemClock;

import com.alipay.streammedia.encode.RecordVideoResult;

import tv.danmaku.ijk.media.widget.CameraView;

/**
 * Stand-in for the camera recorder of the native video encoder, which can't be had: it keeps the
 * recording state and time (a recording needs a camera; start answers -1 without one) and
 * encodes nothing, so no file is written.
 */
public class CameraRecorder {
    protected Camera camera;
    protected final SessionConfig config;
    protected int cameraFacing;
    private boolean realtimeBeauty;
    private boolean beautifyOnRecord;
    private volatile boolean recording;
    private volatile boolean running;
    private long startTime;

    public CameraRecorder(Camera camera, SessionConfig config, CameraView cameraView, int cameraFacing, int rotation) {
        this.camera = camera;
        this.config = config;
        this.cameraFacing = cameraFacing;
    }

    public void setRealtimeBeauty(boolean realtimeBeauty) {
        this.realtimeBeauty = realtimeBeauty;
    }

    public void setBeautifyOnRecord(boolean beautifyOnRecord) {
        this.beautifyOnRecord = beautifyOnRecord;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setCamera(Camera camera, int cameraFacing) {
        this.camera = camera;
        this.cameraFacing = cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public int start() {
        if (camera == null) {
            return -1;
        }
        startTime = SystemClock.elapsedRealtime();
        recording = true;
        running = true;
        return 0;
    }

    public RecordVideoResult stop() {
        if (!recording) {
            return null;
        }
        recording = false;
        running = false;
        return new RecordVideoResult(config.vPublishUrl, SystemClock.elapsedRealtime() - startTime);
    }
}
