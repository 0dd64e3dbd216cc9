package com.alipay.streammedia.encode;

/**
 * Stand-in for the stream-media encoder's recording result: the output path and how long the
 * recording ran.
 */
public class RecordVideoResult {
    public final String path;
    public final long duration;

    public RecordVideoResult(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "RecordVideoResult{path=" + path + ", duration=" + duration + "}";
    }
}
