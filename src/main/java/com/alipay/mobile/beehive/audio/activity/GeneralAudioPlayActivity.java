/*
 * Shows the global player's current audio with a play or pause control. onCreate builds the views,
 * loads both icons and registers an AudioStateListener with GlobalAudioPlayer, and onDestroy
 * unregisters it. renderAudioInfo and renderPlayBtn update the name and the icon from the values
 * they are given.
 */
package com.alipay.mobile.beehive.audio.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.GlobalAudioPlayer;
import com.alipay.mobile.beehive.audio.v2.PlayerState;

/**
 * 通用音频播放页：显示当前音频，播放/暂停
 */
public class GeneralAudioPlayActivity extends Activity {
    private static final String TAG = "GeneralAudioPlayActivity";

    AudioDetail mAudioDetail;
    ImageView ivPlayControl;
    Drawable mPauseDrawable;
    private Drawable mPlayDrawable;
    private TextView tvAudioName;
    private AudioStateListener mStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beehive_audio_play);
        tvAudioName = (TextView) findViewById(R.id.beehive_audio_name);
        ivPlayControl = (ImageView) findViewById(R.id.beehive_audio_play_control);
        // Both drawables are loaded once here and then swapped by renderPlayBtn rather than
        // reloaded on each state change.
        mPlayDrawable = getResources().getDrawable(R.drawable.beehive_audio_play);
        mPauseDrawable = getResources().getDrawable(R.drawable.beehive_audio_pause);
        ivPlayControl.setOnClickListener(new PlayToggleClickListener(this));
        mStateListener = new AudioStateListener(this, TAG);
        GlobalAudioPlayer.getInstance().registerStateDetector(mStateListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the
        // finished activity is no longer registered with the player.
        GlobalAudioPlayer.getInstance().unregisterStateDetector(mStateListener);
        super.onDestroy();
    }

    void renderAudioInfo(AudioDetail audioDetail) {
        // A null detail clears the name instead of failing.
        tvAudioName.setText(audioDetail == null ? "" : audioDetail.name);
    }

    void renderPlayBtn(PlayerState playerState) {
        // PREPARING counts as playing, so the pause icon shows while audio is still loading; every
        // other state, null included, shows play.
        if (playerState == PlayerState.PLAYING || playerState == PlayerState.PREPARING) {
            ivPlayControl.setImageDrawable(mPauseDrawable);
        } else {
            ivPlayControl.setImageDrawable(mPlayDrawable);
        }
    }
}
