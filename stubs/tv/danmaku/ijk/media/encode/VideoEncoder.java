package tv.danmaku.ijk.media.encode;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoRecordRsp;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

import tv.danmaku.ijk.media.widget.CameraView;

/**
 * Stand-in for the native video/audio encoder session, which can't be had: it encodes nothing
 * and tells the record listener of its start (prepared, started) and of its end (finished).
 */
public class VideoEncoder {
    private final SessionConfig config;
    private SightCameraView.OnRecordListener callback;
    private boolean mute;
    private boolean started;

    public VideoEncoder(SessionConfig config) {
        this.config = config;
    }

    public void setCallback(SightCameraView.OnRecordListener callback) {
        this.callback = callback;
    }

    public void setOwner(CameraView owner) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void start() {
        started = true;
        if (callback != null) {
            callback.onPrepared(new APVideoRecordRsp());
            callback.onStart();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (callback != null) {
            callback.onFinish(new APVideoRecordRsp());
        }
    }
}
