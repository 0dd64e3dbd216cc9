/*
 * Holds an upload task's state code, starting at -1, together with its request parameters. The
 * setter admits only codes -1 through 4, and the queries read fixed codes: 2 counts as uploading,
 * 3 as finished, and 0 to 2 as valid.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APRequestParam;

/**
 * Simple state data for audio upload task
 *
 */
public class AudioUploadTaskState {

    private int state = -1;
    private APRequestParam requestParam;

    public final int getState() {
        return state;
    }

    public final void setState(int idx) {
        // Rejects codes outside -1..4, so setState(5) throws and leaves the current state
        // unchanged.
        if (idx < -1 || idx > 4) {
            throw new IllegalArgumentException("state code error, please check your code!");
        }
        this.state = idx;
    }

    public final APRequestParam getRequestParam() {
        return requestParam;
    }

    public final void setRequestParam(APRequestParam p) {
        this.requestParam = p;
    }

    public final boolean isUploading() {
        return 2 == this.state;
    }

    public final boolean isStateValid() {
        return this.state >= 0 && this.state <= 2;
    }

    public final boolean isFinished() {
        return 3 == this.state;
    }

}
