/*
 * Runnable that appends one encoded frame to the worker's output stream and shares header and
 * failure flags with other writers through a sync context. The first frame also writes the
 * "#!SILK_V3" header. Each frame goes out as a length prefix followed by its bytes, and syncLen
 * grows by the frame length. A failed write sets writeFailed, sets upload state 1 and releases the
 * worker.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioUploadState;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.silk.SilkFrameUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.StateUtils;

/**
 * Writer for silk frame data
 *
 */
final class SilkFrameWriter implements Runnable {
    final SilkSyncContext outer;
    final int frameLength;
    final byte[] frameData;

    SilkFrameWriter(SilkSyncContext foo, int iLen, byte[] originBytes) {
        outer = foo;
        frameLength = iLen;
        frameData = originBytes;
    }

    @Override
    public final void run() {
        AudioRecordWorker.logger.debug("sync frameIndex: " + outer.frameIndex);
        // Once any write has failed, or the stream is gone, later frames are dropped without
        // logging an error.
        if (outer.writeFailed || outer.worker.outputStream == null) {
            return;
        }
        try {
            // write silk header
            if (outer.headerPending) {
                // Cleared before the write, so the header is attempted only once across writers
                // sharing this context.
                outer.headerPending = false;
                outer.worker.outputStream.write("#!SILK_V3".getBytes());
            }
            // Keeps an existing upload state of 2 or 1; a null or any other state is replaced with
            // 2.
            if (outer.worker.uploadState == null
                || !StateUtils.isIn(Integer.valueOf(outer.worker.uploadState.getState()), Integer.valueOf(2),
                    Integer.valueOf(1))) {
                outer.worker.uploadState = new APAudioUploadState(2);
            }
            // write length
            outer.worker.outputStream.write(SilkFrameUtils.encodeLength((short) frameLength));
            // write data
            outer.worker.outputStream.write(frameData, 0, frameLength);
            outer.worker.syncLen += frameLength;
        } catch (Exception e) {
            outer.writeFailed = true;
            AudioRecordWorker.logger.error(e, "write django data err, " + String.valueOf(outer.worker.audioInfo));
            outer.worker.uploadState = new APAudioUploadState(1);
            outer.worker.release();
        }
    }
}
