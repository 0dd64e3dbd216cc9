package com.alipay.streammedia.encode.utils;

/**
 * Stand-in for the stream-media encoder's hardware (OMX) settings: the video size, bitrate and
 * encoder flags a recording view is made with.
 */
public class OMXConfig {
    public int width;
    public int height;
    public int bitrate;
    public int flags;
}
