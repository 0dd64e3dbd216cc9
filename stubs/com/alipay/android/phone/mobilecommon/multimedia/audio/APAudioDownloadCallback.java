package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;

/**
 * Stand-in for the multimedia API's voice download callback.
 */
public interface APAudioDownloadCallback {
    void onDownloadStart(APAudioInfo audioInfo);

    void onDownloadFinished(APAudioInfo audioInfo);

    void onDownloadError(APAudioInfo audioInfo, APAudioDownloadRsp rsp);
}
