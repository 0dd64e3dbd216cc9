package com.alipay.android.phone.mobilecommon.multimedia.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;

/**
 * Stand-in for the multimedia API's voice record callback: the recording started, or ended with
 * the voice on the media server (its cloud id set), or failed with a code and message.
 */
public interface APAudioRecordCallback {
    void onRecordStart(APAudioInfo audioInfo);

    void onRecordFinished(APAudioInfo audioInfo);

    void onRecordError(APAudioInfo audioInfo, int code, String msg);
}
