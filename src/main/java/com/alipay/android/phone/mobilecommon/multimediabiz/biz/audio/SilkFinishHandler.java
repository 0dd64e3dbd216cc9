/*
 * Runnable that closes out a silk encoding run held in a shared sync context. It appends the silk
 * end marker to the worker's output stream if one is open and flushes it, closes the upload task,
 * then releases the worker. Failures while writing or closing are logged and do not stop the later
 * steps.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.silk.SilkApi;

/**
 * Handler to finish current silk encoding task.
 *
 */
final class SilkFinishHandler implements Runnable {
    final SilkSyncContext outer;

    SilkFinishHandler(SilkSyncContext foo) {
        outer = foo;
    }

    @Override
    public final void run() {
        AudioRecordWorker.logger.debug("handleFinished errorStop: " + outer.errorStop + ", mRecordState: "
            + outer.worker.recordState + ", localLen: " + outer.worker.localLen + ", syncLen:  "
            + outer.worker.syncLen);
        // finish stream if stream is still open
        if (outer.worker.outputStream != null) {
            try {
                // write end byte of silk
                outer.worker.outputStream.write(SilkApi.END_MARKER);
                outer.worker.outputStream.flush();
            } catch (Exception e) {
                AudioRecordWorker.logger.error(e, "handleFinished write django silk end error, audioInfo: "
                    + String.valueOf(outer.worker.audioInfo));
            }
        }

        try {
            outer.worker.closeUploadTask();
        } catch (Exception e) {
            AudioRecordWorker.logger.error(e, "handleFinished closeUploadTask err");
        }

        // Runs after both guarded steps, so the worker is released even when the end marker or the
        // upload close failed.
        outer.worker.release();
    }
}
