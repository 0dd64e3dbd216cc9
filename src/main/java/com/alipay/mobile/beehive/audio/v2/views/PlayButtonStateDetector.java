/*
 * Hands every player state change for its task id straight to an AudioPlayButton so the button can
 * update itself. The detector keeps no state beyond the button reference.
 */
package com.alipay.mobile.beehive.audio.v2.views;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.AudioPlayerStateDetector;
import com.alipay.mobile.beehive.audio.v2.PlayerState;

/**
 * Play Status
 *
 */
final class PlayButtonStateDetector extends AudioPlayerStateDetector {
    /**
     * Reference to view
     */
    final AudioPlayButton playButton;

    /**
     * Construct
     *
     * @param pb View of out
     * @param id
     */
    PlayButtonStateDetector(AudioPlayButton pb, String id) {
        super(id);
        this.playButton = pb;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }


    @Override
    protected final void onStateChange(AudioDetail audio, PlayerState state) {
        // Audio and state pass through unchanged, and the button decides how to react.
        playButton.onPlayerStateChange(audio, state);
    }
}
