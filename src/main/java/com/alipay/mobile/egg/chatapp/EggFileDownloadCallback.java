/*
 * Receives events from egg image downloads started by EggMgr.downloadFile. Start, finish and error
 * events only go to the trace log under the EggMgr tag, and progress events are ignored. Nothing
 * is retried or recorded, so a failed image stays missing until a later EggImageDownloadTask run
 * finds no file and requests it again.
 */
package com.alipay.mobile.egg.chatapp;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class EggFileDownloadCallback implements APFileDownCallback {
    EggFileDownloadCallback(EggMgr eggMgr) {
    }

    @Override
    public final void onDownloadStart(APMultimediaTaskModel paramAPMultimediaTaskModel) {
        LoggerFactory.getTraceLogger().warn("EggMgr", "onDownloadStart");
    }

    @Override
    public final void onDownloadProgress(APMultimediaTaskModel paramAPMultimediaTaskModel, int index, long hasdownindex, long totla) {
    }

    @Override
    public final void onDownloadFinished(APMultimediaTaskModel paramAPMultimediaTaskModel, APFileDownloadRsp paramAPFileDownloadRsp) {
        // The response appears in the log through its string form, and the saved file is not
        // checked here.
        LoggerFactory.getTraceLogger().warn("EggMgr", "onDownloadFinished:" + paramAPFileDownloadRsp);
    }

    @Override
    public final void onDownloadBatchProgress(APMultimediaTaskModel apMultimediaTaskModel, int progress, int index, long hasdownindex, long totla) {
    }

    @Override
    public final void onDownloadError(APMultimediaTaskModel paramAPMultimediaTaskModel, APFileDownloadRsp paramAPFileDownloadRsp) {
        LoggerFactory.getTraceLogger().warn("EggMgr", "onDownloadError:" + paramAPFileDownloadRsp);
    }
}
