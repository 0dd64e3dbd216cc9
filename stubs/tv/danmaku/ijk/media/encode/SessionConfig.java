package tv.danmaku.ijk.media.encode;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.VideoPaths;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the video encoder's session settings (the encoder is native code that can't be
 * had): one recording's id, type, encoder tuning, rotation and output path, which is a file named
 * by the id in the record folder unless a publish URL is set.
 */
public class SessionConfig {
    public int cpu_level;
    public String crf;
    public String preset;
    public long audioStartTime;
    public long videoStartTime;
    public int rotate;
    public String vPublishUrl;
    private final String id;
    private final int recordType;
    private boolean landscape;

    private SessionConfig(int recordType) {
        this.recordType = recordType;
        this.id = UUID.randomUUID().toString();
        this.vPublishUrl = new File(VideoPaths.recordDir, id + ".mp4").getAbsolutePath();
    }

    public static SessionConfig create(int recordType) {
        return new SessionConfig(recordType);
    }

    public String getId() {
        return id;
    }

    public void setLandscape() {
        landscape = true;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
