package tv.danmaku.ijk.media.encode;

/**
 * Stand-in for the hardware encoder's session settings: the video size (shared by every
 * session), the record type, bitrate and flags.
 */
public class EncodeSessionConfig {
    public static int width = 640;
    public static int height = 480;
    private final int recordType;
    private int bitrate = 1024000;
    private int flags;

    public EncodeSessionConfig(int recordType) {
        this.recordType = recordType;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
