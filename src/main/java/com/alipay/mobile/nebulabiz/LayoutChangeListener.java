/*
 * The callback H5UploadPlugin passes to MultimediaFileService.upLoad. Only the finished and error
 * events do anything: each sends exactly one bridge result to the page, then posts
 * UploadDismissRunnable to the main thread.
 */
package com.alipay.mobile.nebulabiz;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.mobile.h5container.api.H5BridgeContext;

/**
 * The media-server upload of H5UploadPlugin's "upload": the page gets the file's id, or the error;
 * then the progress dialog closes.
 */
final class LayoutChangeListener implements APFileUploadCallback {

    final H5BridgeContext bridgeContext;

    /**
     * Set by H5UploadPlugin after construction. It is null when the page's screen was already
     * finishing.
     */
    Dialog dialog;

    LayoutChangeListener(H5BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    /**
     * Start and progress events are ignored, so the page gets no progress updates.
     */
    @Override
    public final void onUploadStart(APMultimediaTaskModel taskModel) {
    }

    @Override
    public final void onUploadProgress(APMultimediaTaskModel taskModel, int progress, long uploadedSize, long totalSize) {
    }

    @Override
    public final void onUploadFinished(APMultimediaTaskModel taskModel, APFileUploadRsp rsp) {
        JSONObject result = new JSONObject();
        // The file's id is the cloud id that the upload response reports for the request.
        result.put("fileId", rsp.getFileReq().getCloudId());
        bridgeContext.sendBridgeResult(result);
        // Posted to the main looper, so the follow-up runs on the UI thread whatever thread the
        // upload service calls back on.
        new Handler(Looper.getMainLooper()).post(new UploadDismissRunnable(this));
    }

    @Override
    public final void onUploadError(APMultimediaTaskModel taskModel, APFileUploadRsp rsp) {
        // The page gets error 12 with the media server's message.
        H5UploadPlugin.sendError(bridgeContext, 12, rsp.getMsg());
        new Handler(Looper.getMainLooper()).post(new UploadDismissRunnable(this));
    }
}
