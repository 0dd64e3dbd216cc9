/*
 * Passes one recording's encoded frames to a single writer thread so they reach the upload stream
 * in order. finish queues a SilkFinishHandler behind all pending frames and then shuts the
 * executor down, so no sync call may follow it.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一次录音的同步状态：编码后的silk帧按顺序交给单独的写线程，写入上传流
 */
final class SilkSyncContext {
    final AudioRecordWorker worker;
    final ExecutorService writer = Executors.newSingleThreadExecutor();

    volatile boolean errorStop;
    volatile int frameIndex;
    volatile boolean writeFailed;
    volatile boolean headerPending = true;

    SilkSyncContext(AudioRecordWorker worker) {
        this.worker = worker;
    }

    void sync(int len, byte[] frame) {
        // Incremented on the recording thread before the frame is queued.
        frameIndex++;
        writer.execute(new SilkFrameWriter(this, len, frame));
    }

    /**
     * 写完已排队的帧后结束：写结束符、关闭上传流、释放录音
     */
    void finish(boolean errorStop) {
        this.errorStop = errorStop;
        writer.execute(new SilkFinishHandler(this));
        writer.shutdown();
    }
}
