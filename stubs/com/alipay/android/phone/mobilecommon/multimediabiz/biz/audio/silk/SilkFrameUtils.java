package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.silk;

/**
 * Stand-in for the SILK stream helper: a frame's length as it precedes the frame in the stream
 * (two bytes, little-endian).
 */
public class SilkFrameUtils {

    public static byte[] encodeLength(short length) {
        return new byte[]{(byte) length, (byte) (length >> 8)};
    }
}
