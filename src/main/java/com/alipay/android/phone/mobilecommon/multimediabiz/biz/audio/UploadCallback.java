/*
 * Upload listener that lets a waiting thread block on a CountDownLatch until an upload ends. On
 * both finish and error it copies the request, return code and message into the shared response
 * object, then counts the latch down, so whoever awaits it reads a filled response. Start and
 * progress events are ignored.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

import java.util.concurrent.CountDownLatch;

final class UploadCallback implements APFileUploadCallback {
    final AudioDownloader downloader;
    final CountDownLatch latch;
    final APFileUploadRsp response;

    UploadCallback(AudioDownloader audioDownloader, CountDownLatch countDownLatch, APFileUploadRsp fileUploadRsp) {
        this.downloader = audioDownloader;
        this.latch = countDownLatch;
        this.response = fileUploadRsp;
    }

    @Override
    public final void onUploadStart(APMultimediaTaskModel taskModel) {
    }

    @Override
    public final void onUploadProgress(APMultimediaTaskModel taskModel, int progress, long uploadedSize, long totalSize) {
    }

    @Override
    public final void onUploadFinished(APMultimediaTaskModel taskModel, APFileUploadRsp fileUploadRsp) {
        copyResponse(fileUploadRsp);
        // Counting down after the copy means a thread released from await sees the copied fields,
        // since countDown happens-before a successful await.
        this.latch.countDown();
    }

    /**
     * Copies field by field because the response is final and the waiting side holds this same
     * object.
     */
    private void copyResponse(APFileUploadRsp fileUploadRsp) {
        this.response.setFileReq(fileUploadRsp.getFileReq());
        this.response.setRetCode(fileUploadRsp.getRetCode());
        this.response.setMsg(fileUploadRsp.getMsg());
    }

    @Override
    public final void onUploadError(APMultimediaTaskModel taskModel, APFileUploadRsp fileUploadRsp) {
        copyResponse(fileUploadRsp);
        this.latch.countDown();
    }
}
