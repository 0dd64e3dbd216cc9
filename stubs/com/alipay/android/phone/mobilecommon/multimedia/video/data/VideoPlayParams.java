package com.alipay.android.phone.mobilecommon.multimedia.video.data;

/**
 * Stand-in for the multimedia API's video play parameters; the code only passes them on.
 */
public class VideoPlayParams {
}
