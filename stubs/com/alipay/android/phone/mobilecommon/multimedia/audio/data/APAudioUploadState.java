package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

/**
 * Stand-in for the multimedia API's voice upload state (1 = failed, 2 = uploading).
 */
public class APAudioUploadState {
    private final int state;

    public APAudioUploadState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
