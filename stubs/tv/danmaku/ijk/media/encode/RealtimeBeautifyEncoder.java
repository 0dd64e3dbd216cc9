package tv.danmaku.ijk.media.encode;

import android.content.Context;
import android.hardware.Camera;

import com.alipay.android.phone.falcon.falconlooks.Renderer;

/**
 * Stand-in for the native encoder's input surface for beautified frames, which can't be had:
 * frames drawn into it are dropped.
 */
public class RealtimeBeautifyEncoder implements Renderer.RenderOutput {
    private CameraRecorder recorder;

    public RealtimeBeautifyEncoder(Context context, Camera.Size size, CameraRecorder recorder, SessionConfig config) {
        this.recorder = recorder;
    }

    public void setRecorder(CameraRecorder recorder) {
        this.recorder = recorder;
    }

    public void setTransformMatrix(float[] matrix) {
    }

    @Override
    public void beginFrame() {
    }

    @Override
    public void endFrame() {
    }

    public void release() {
        recorder = null;
    }
}
