/*
 * Shows or hides an AudioInfoView's now-playing strip as the player state changes. The view is
 * visible only while a non-null audio is PLAYING or PREPARING. In that case it renders the song
 * name and runs a frame animation, created on first use and cached on the view. In every other
 * case the view is gone and the animation is stopped.
 */
package com.alipay.mobile.beehive.audio.v2.views;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.AudioPlayerStateDetector;
import com.alipay.mobile.beehive.audio.v2.PlayerState;

/**
 * Playing Status
 *
 */
final class PlayingStateDetector extends AudioPlayerStateDetector {
    /**
     * Reference to View
     */
    final AudioInfoView infoView;

    /**
     * Construct
     *
     * @param ivs View of out
     * @param id
     */
    PlayingStateDetector(AudioInfoView ivs, String id) {
        super(id);
        this.infoView = ivs;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }


    @Override
    protected final void onStateChange(AudioDetail audio, PlayerState state) {
        // A null audio hides the view whatever the state, which keeps renderSongName below from
        // ever receiving null.
        if (audio == null || (state != PlayerState.PLAYING && state != PlayerState.PREPARING)) {
            infoView.setVisibility(View.GONE);
            if (infoView.mPlayingDrawable != null) {
                infoView.mPlayingDrawable.stop();
            }
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.renderSongName(audio);
            // The drawable is loaded and cast once, and later calls reuse the cached
            // mPlayingDrawable.
            if (infoView.mPlayingDrawable == null) {
                infoView.ivAudioPlaying.setImageDrawable(infoView.getResources().getDrawable(
                        R.drawable.anim_audio_playing));
                infoView.mPlayingDrawable = (AnimationDrawable) infoView.ivAudioPlaying.getDrawable();
            }
            infoView.mPlayingDrawable.start();
        }
    }
}
