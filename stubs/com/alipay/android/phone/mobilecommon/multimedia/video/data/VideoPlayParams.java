package com.alipay.android.phone.mobilecommon.multimedia.video.data;

/**
 * Stand-in for the multimedia API's video play parameters: the video to play (a file path or
 * URL) and whether it plays in a loop.
 */
public class VideoPlayParams {
    public String mVideoId;
    public boolean mLoop;
}
