package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.beautify;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the multimedia bundle's beauty-filter timer: one tracker per (switch, mode, level);
 * start and stop around a frame, getCost gives the mean time of a frame in microseconds.
 */
public class BeautyPerfTracker {
    private static final Map<String, BeautyPerfTracker> TRACKERS = new HashMap<String, BeautyPerfTracker>();

    private long startNanos;
    private long totalNanos;
    private int frames;

    public static synchronized BeautyPerfTracker of(int beautyOn, int mode, int level) {
        String key = beautyOn + "_" + mode + "_" + level;
        BeautyPerfTracker tracker = TRACKERS.get(key);
        if (tracker == null) {
            tracker = new BeautyPerfTracker();
            TRACKERS.put(key, tracker);
        }
        return tracker;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        totalNanos += System.nanoTime() - startNanos;
        frames++;
    }

    public long getCost() {
        return frames == 0 ? 0 : totalNanos / frames / 1000;
    }
}
