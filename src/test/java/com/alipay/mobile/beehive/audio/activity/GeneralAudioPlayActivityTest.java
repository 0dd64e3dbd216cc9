/*
 * Checks that GeneralAudioPlayActivity shows the audio the shared GlobalAudioPlayer is playing and
 * that its play control toggles between pause and play. Because the player is a singleton, the
 * song is started before the activity is built, so setup finds it already playing.
 */
package com.alipay.mobile.beehive.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.GlobalAudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The audio play page shows the audio the player reports and toggles play / pause. */
@RunWith(RobolectricTestRunner.class)
public class GeneralAudioPlayActivityTest {

    @Test
    public void showsThePlayingAudioAndTogglesPlayback() {
        AudioDetail song = new AudioDetail("Morning line 2", "http://media.local/line2.mp3");
        GlobalAudioPlayer.getInstance().playAudio(song);
        ActivityController<GeneralAudioPlayActivity> controller = Robolectric.buildActivity(GeneralAudioPlayActivity.class).setup();
        GeneralAudioPlayActivity activity = controller.get();

        assertEquals("Morning line 2", ((TextView) activity.findViewById(R.id.beehive_audio_name)).getText().toString());
        // assertSame checks the exact drawable instance: while audio plays, the control shows
        // mPauseDrawable.
        assertSame(activity.mPauseDrawable, activity.ivPlayControl.getDrawable());

        activity.ivPlayControl.performClick();
        // The first click pauses playback, so the control switches away from the pause drawable.
        assertNotSame(activity.mPauseDrawable, activity.ivPlayControl.getDrawable());

        // playing again plays the item the state listener stored
        activity.ivPlayControl.performClick();
        assertSame(activity.mPauseDrawable, activity.ivPlayControl.getDrawable());
        // mAudioDetail holds the very instance passed to playAudio, not an equal copy.
        assertSame(song, activity.mAudioDetail);
        controller.destroy();
    }
}
