/*
 * Extends the base state detector so that subclasses receive an optional map carrying the player's
 * error code along with each state change. The inherited single-argument onStateChange fills that
 * map only for the ERROR state, and only when the music player service reports a PlayError. It
 * then forwards to the abstract three-argument onStateChange, which subclasses implement instead.
 */
package com.alipay.mobile.beehive.audio.v2.views;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.utils.BundleLogger;
import com.alipay.mobile.beehive.audio.v2.AudioPlayerStateDetector;
import com.alipay.mobile.beehive.audio.v2.PlayerState;
import com.alipay.multimedia.apxmmusic.PlayError;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以监听到播放器错误码的 播放器状态说明类
 *
 */
public  abstract class AudioPlayerStateDetectorExtend extends AudioPlayerStateDetector {

    /**
     * Key of Code
     */
    public static final String KEY_ERROR_CODE = "errorCode";
    private BundleLogger mLogger = BundleLogger.getLogger(AudioPlayerStateDetectorExtend.class);

    /**
     * Construct
     *
     * @param taskId
     */
    public AudioPlayerStateDetectorExtend(String taskId) {
        super(taskId);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }


    @Override
    protected void onStateChange(AudioDetail audio, PlayerState state) {
        Map<String, Object> extendError = null;
        // For any state other than ERROR, or when getError() returns null, extendError stays null,
        // so subclass implementations must null-check it before reading KEY_ERROR_CODE.
        if (PlayerState.ERROR == state) {
            PlayError playError = mMusicPlayerService.getError();
            if (playError != null) {
                extendError = new HashMap<String, Object>();
                extendError.put(KEY_ERROR_CODE, playError.errorCode);
                mLogger.d("ErrorCode : " + playError.errorCode);
            }
        }

        onStateChange(audio, state, extendError);
    }

    /**
     * 在这里处理状态变化通知
     *
     * @param audio
     * @param state
     * @param extendError 额外的错误信息，其中存储了错误码
     */
    protected abstract void onStateChange(AudioDetail audio, PlayerState state, Map<String, Object> extendError);
}
