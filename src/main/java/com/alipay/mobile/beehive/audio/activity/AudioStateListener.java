/*
 * Forwards player state changes to the audio play activity: each reported change updates the
 * activity's current audio detail, then re-renders its audio info and play button.
 */
package com.alipay.mobile.beehive.audio.activity;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.AudioPlayerStateDetector;
import com.alipay.mobile.beehive.audio.v2.PlayerState;

final class AudioStateListener extends AudioPlayerStateDetector {
    final GeneralAudioPlayActivity activity;

    AudioStateListener(GeneralAudioPlayActivity generalAudioPlayActivity, String str) {
        super(str);
        this.activity = generalAudioPlayActivity;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    protected final void onStateChange(AudioDetail audioDetail, PlayerState playerState) {
        // Stored before rendering, so a later play tap passes this same detail to the player.
        this.activity.mAudioDetail = audioDetail;
        this.activity.renderAudioInfo(audioDetail);
        this.activity.renderPlayBtn(playerState);
    }
}
