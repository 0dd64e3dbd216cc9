/*
 * Camera view on BaseCameraView that applies an OMXConfig. A width and height that are both
 * positive replace the static EncodeSessionConfig size. The bitrate and flags are kept and set on
 * every session config the parent returns.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;

import com.alipay.streammedia.encode.utils.OMXConfig;

import tv.danmaku.ijk.media.encode.EncodeSessionConfig;

public class SightCameraOMXView extends BaseCameraView {
    private int bitrate = 1024000;
    private int flags = 0;
    public SightCameraOMXView(Context context, OMXConfig omxConfig) {
        super(context);
        // If either dimension is 0 or negative, the static size is left as it was; since it is
        // static, a change affects all sessions.
        if (omxConfig.width > 0 && omxConfig.height > 0) {
            EncodeSessionConfig.width = omxConfig.width;
            EncodeSessionConfig.height = omxConfig.height;
        }
        // Taken as given, so a 0 bitrate in the config overrides the 1024000 default.
        this.bitrate = omxConfig.bitrate;
        this.flags = omxConfig.flags;
    }

    @Override
    protected int getRecordType() {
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
