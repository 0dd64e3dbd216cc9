/*
 * Drives three audio widgets through the shared GlobalAudioPlayer singleton: AudioInfoView as a
 * now-playing bar, AudioPlayButton, and a subclass of AudioPlayerStateDetectorExtend. The tests
 * change only the player, through its calls or through clicks, and then check the widgets, so
 * every widget has to follow the player's state by itself. Whatever state one test leaves in the
 * singleton carries over to the next test, which is why the first test pauses the player before it
 * starts.
 */
package com.alipay.mobile.beehive.audio.v2.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.audio.activity.GeneralAudioPlayActivity;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.GlobalAudioPlayer;
import com.alipay.mobile.beehive.audio.v2.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The now-playing bar, the play button and the error-aware state detector. */
@RunWith(RobolectricTestRunner.class)
public class AudioWidgetsTest {
    /**
     * getInstance hands back the one player, so every test here acts on the same object.
     */
    private final GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();

    @Test
    public void nowPlayingBarShowsWhilePlayingAndOpensTheDetailPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioInfoView infoView = new AudioInfoView(activity);
        activity.setContentView(infoView);
        // Pausing first gives a known starting state before the bar's behaviour is checked.
        player.pauseAudio();

        player.playAudio(new AudioDetail("Evening news", "http://media.local/news.mp3"));
        assertEquals(View.VISIBLE, infoView.getVisibility());
        assertEquals("Evening news", ((android.widget.TextView) infoView.findViewById(R.id.beehive_audio_song_name)).getText().toString());
        // The playing animation runs only while audio plays; the last lines of this test check
        // that it stops on pause.
        assertTrue(infoView.mPlayingDrawable.isRunning());

        // Clicking the bar starts GeneralAudioPlayActivity from the hosting activity.
        infoView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralAudioPlayActivity.class.getName(), next.getComponent().getClassName());

        player.pauseAudio();
        // On pause the bar is hidden entirely: GONE, not INVISIBLE.
        assertEquals(View.GONE, infoView.getVisibility());
        assertTrue(!infoView.mPlayingDrawable.isRunning());
    }

    @Test
    public void playButtonPlaysItsAudioAndShowsPauseOnlyForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // Each button is bound to its own AudioDetail, but both share the one player.
        AudioPlayButton first = new AudioPlayButton(activity);
        AudioPlayButton second = new AudioPlayButton(activity);
        first.setAudioDetail(new AudioDetail("one", "http://media.local/1.mp3"));
        second.setAudioDetail(new AudioDetail("two", "http://media.local/2.mp3"));
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);

        first.performClick();
        // getCreatedFromResId tells which drawable resource a button currently shows: pause for
        // the button whose audio plays, play for the other.
        assertEquals(R.drawable.beehive_audio_pause, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.beehive_audio_play, shadowOf(second.getDrawable()).getCreatedFromResId());

        // Clicking the second button moves playback to its audio, so the first button goes back to
        // the play icon.
        second.performClick();
        assertEquals(R.drawable.beehive_audio_play, shadowOf(first.getDrawable()).getCreatedFromResId());
        // A second click on the button that is playing pauses it, which leaves both buttons on
        // play.
        second.performClick();
        assertEquals(R.drawable.beehive_audio_play, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void extendedDetectorGetsTheErrorCodeOnlyForErrors() {
        final List<Map<String, Object>> errors = new ArrayList<Map<String, Object>>();
        final List<PlayerState> states = new ArrayList<PlayerState>();
        // The subclass records each state and its error map in call order, so index 0 is the first
        // callback and index 1 the second.
        AudioPlayerStateDetectorExtend detector = new AudioPlayerStateDetectorExtend("test") {
            @Override
            protected void onStateChange(AudioDetail audio, PlayerState state, Map<String, Object> extendError) {
                states.add(state);
                errors.add(extendError);
            }
        };
        player.registerStateDetector(detector);
        // Cleared after registering, so only the callbacks caused by the playAudio below are
        // counted.
        states.clear();
        errors.clear();

        // An AudioDetail with a null URL cannot be played: the player reports PREPARING and then
        // ERROR.
        player.playAudio(new AudioDetail("no url", null));
        // Unregistered right away, so later changes of the shared player do not reach these lists.
        player.unregisterStateDetector(detector);

        assertEquals(PlayerState.PREPARING, states.get(0));
        // States that are not errors come with a null error map.
        assertNull(errors.get(0));
        assertEquals(PlayerState.ERROR, states.get(1));
        // For ERROR, the map carries ERROR_NO_URL under KEY_ERROR_CODE.
        assertEquals(GlobalAudioPlayer.ERROR_NO_URL, errors.get(1).get(AudioPlayerStateDetectorExtend.KEY_ERROR_CODE));
    }
}
