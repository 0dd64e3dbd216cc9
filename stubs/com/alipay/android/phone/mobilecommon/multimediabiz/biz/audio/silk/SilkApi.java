package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.silk;

/**
 * Stand-in for the SILK voice codec (native code that can't be had). It keeps the codec's frame
 * contract: one frame of 16-bit PCM in, one frame of bytes out, which the recorder writes after
 * the "#!SILK_V3" header, each frame behind its length; END_MARKER closes the stream. The frame
 * bytes are the samples themselves (little-endian), not compressed.
 */
public class SilkApi {
    public static final byte[] END_MARKER = {(byte) 0xFF, (byte) 0xFF};

    private final int sampleRate;

    public SilkApi(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** Encodes size samples of pcm into out; returns the number of bytes written. */
    public int encode(short[] pcm, int size, byte[] out) {
        for (int i = 0; i < size; i++) {
            out[2 * i] = (byte) pcm[i];
            out[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return 2 * size;
    }
}
