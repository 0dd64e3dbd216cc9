package com.alipay.android.phone.mobilecommon.multimedia.file;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;

/**
 * Stand-in for the multimedia API's file download callback.
 */
public interface APFileDownCallback {
    void onDownloadStart(APMultimediaTaskModel taskModel);

    void onDownloadProgress(APMultimediaTaskModel taskModel, int progress, long downloadedSize, long totalSize);

    void onDownloadBatchProgress(APMultimediaTaskModel taskModel, int progress, int index, long downloadedSize, long totalSize);

    void onDownloadFinished(APMultimediaTaskModel taskModel, APFileDownloadRsp rsp);

    void onDownloadError(APMultimediaTaskModel taskModel, APFileDownloadRsp rsp);
}
