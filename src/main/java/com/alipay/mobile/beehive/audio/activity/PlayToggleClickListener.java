/*
 * Toggles global audio playback when the play control is tapped, using the drawable the activity
 * last rendered as the current state.
 */
package com.alipay.mobile.beehive.audio.activity;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.audio.v2.GlobalAudioPlayer;

final class PlayToggleClickListener implements View.OnClickListener {
    final GeneralAudioPlayActivity activity;

    PlayToggleClickListener(GeneralAudioPlayActivity generalAudioPlayActivity) {
        this.activity = generalAudioPlayActivity;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        // An identity check: only the activity's own pause drawable instance means playing, so the
        // tap pauses; any other image plays mAudioDetail.
        if (this.activity.ivPlayControl.getDrawable() == this.activity.mPauseDrawable) {
            GlobalAudioPlayer.getInstance().pauseAudio();
        } else {
            GlobalAudioPlayer.getInstance().playAudio(this.activity.mAudioDetail);
        }
    }
}
