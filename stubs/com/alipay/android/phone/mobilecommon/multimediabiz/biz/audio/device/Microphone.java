package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.device;

/**
 * Stand-in for the microphone (a device): 16-bit mono PCM at the given sample rate, delivered at
 * the pace a real microphone would (a read of n samples takes n / sampleRate seconds). The signal
 * is a quiet 440 Hz tone.
 */
public class Microphone {
    private final int sampleRate;
    private boolean started;
    private long position;

    public Microphone(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void start() {
        started = true;
    }

    /** Fills size samples into buffer; returns the count, or -1 when not started. */
    public int read(short[] buffer, int size) {
        if (!started) {
            return -1;
        }
        try {
            Thread.sleep(size * 1000L / sampleRate);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        for (int i = 0; i < size; i++, position++) {
            buffer[i] = (short) (1000 * Math.sin(2 * Math.PI * 440 * position / sampleRate));
        }
        return size;
    }

    public void stop() {
        started = false;
    }
}
