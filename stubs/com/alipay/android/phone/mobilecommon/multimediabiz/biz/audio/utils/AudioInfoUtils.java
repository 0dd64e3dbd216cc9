package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.io.File;

/**
 * Stand-in for the multimedia bundle's voice-record helper: logs a voice record's outcome, and
 * after a failed download removes the partly written file.
 */
public class AudioInfoUtils {
    private static final String TAG = "AudioInfoUtils";

    public static void handle(APAudioInfo audioInfo) {
        Logger.info(TAG, "audio: %s", audioInfo);
    }

    public static void handleDownloadFailure(APAudioInfo audioInfo) {
        if (audioInfo.getSavePath() != null) {
            new File(audioInfo.getSavePath()).delete();
        }
        handle(audioInfo);
    }
}
