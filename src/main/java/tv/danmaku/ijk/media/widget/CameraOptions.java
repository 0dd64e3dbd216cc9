package tv.danmaku.ijk.media.widget;

/**
 * How a camera view records: whether the device orientation is left out of the video's rotation,
 * and whether the video is recorded in landscape.
 */
public class CameraOptions {
    public boolean mIgnoreOrientation;
    public boolean mLandscapeVideo;
}
