/*
 * Camera view driven by an OMXConfig. A width and height that are both positive overwrite the
 * static EncodeSessionConfig size. The bitrate and flags are stored and written onto each session
 * config the parent builds.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;

import com.alipay.streammedia.encode.utils.OMXConfig;

import tv.danmaku.ijk.media.encode.EncodeSessionConfig;

public class SightCameraFalconLooksOMXView extends FalconLooksCameraView {
    private int bitrate = 1024000;
    private int flags = 0;
    public SightCameraFalconLooksOMXView(Context context, OMXConfig omxConfig) {
        super(context);
        // If either value is not positive, the shared static size keeps its current value. The
        // fields are static, so a change reaches every session config, not only this view's.
        if (omxConfig.width > 0 && omxConfig.height > 0) {
            EncodeSessionConfig.width = omxConfig.width;
            EncodeSessionConfig.height = omxConfig.height;
        }
        // Copied without checks, so a config bitrate of 0 replaces the 1024000 default.
        this.bitrate = omxConfig.bitrate;
        this.flags = omxConfig.flags;
    }

    @Override
    protected int getRecordType() {
        // Record type 3, the same value SightCameraOMXView returns.
        return 3;
    }

    @Override
    protected EncodeSessionConfig getSessionConfig() {
        EncodeSessionConfig sessionConfig = super.getSessionConfig();
        sessionConfig.setBitrate(bitrate);
        sessionConfig.setFlags(flags);
        return sessionConfig;
    }
}
