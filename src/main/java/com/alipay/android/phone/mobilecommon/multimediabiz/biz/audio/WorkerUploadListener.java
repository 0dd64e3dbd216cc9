/*
 * Upload callback for the record worker that stores outcome flags in audio info extras before
 * handing the info to AudioInfoUtils. On a reported finish, it completes the record session only
 * when the worker state is 2 or 3, the record state is 0 and some bytes were synced. Otherwise, in
 * states 2 or 3, it reports error 100. On an error response it reports the response code and
 * message, then closes the upload task and notifies the worker of the upload error, even if
 * reporting threw.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils.AudioInfoUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;

/**
 * Upload listener of the record worker
 *
 */
final class WorkerUploadListener implements AudioCallback {
    final AudioRecordWorker worker;
    final boolean hasNetwork;

    WorkerUploadListener(AudioRecordWorker arworker, boolean bhasNetwork) {
        worker = arworker;
        hasNetwork = bhasNetwork;
    }

    @Override
    public final boolean accept(APAudioInfo audioInfo) {
        AudioRecordWorker.logger.debug("onUploadFinished, state: " + worker.state + ";info: " + audioInfo);

        boolean ret = false;
        // Outside worker states 2 and 3 neither branch runs, so this method sets no upload_success
        // flag and returns false.
        if (worker.state == 3 || worker.state == 2) {
            if (worker.recordState == 0 && worker.syncLen > 0) {
                // notify finish, if finished and recording
                worker.audioInfo.getExtra().putLong("upload_finish", System.nanoTime());
                worker.audioInfo.getExtra().putBoolean("upload_success", true);
                worker.recordSession.finish();
                worker.finishRecord();
                ret = true;
            } else {
                worker.audioInfo.getExtra().putBoolean("upload_success", false);
                worker.notifyError(100, "record error, upload success, ignore!");
            }
        }
        audioInfo.getExtra().putBoolean("has_network", hasNetwork);
        // handle audio info
        AudioInfoUtils.handle(audioInfo);

        return ret;
    }

    @Override
    public final void onAudioResult(APAudioInfo audioInfo, ClientResponse resp) {
        worker.audioInfo.getExtra().putBoolean("upload_success", false);
        worker.audioInfo.getExtra().putBoolean("has_network", hasNetwork);
        AudioInfoUtils.handle(audioInfo);
        try {
            worker.notifyError(resp.getCode(), resp.getMessage());
        } catch (Exception e) {
            AudioRecordWorker.logger.error(e, "notifyUploadError exp");
        } finally {
            worker.closeUploadTask();
            worker.onUploadError();
        }
    }
}
