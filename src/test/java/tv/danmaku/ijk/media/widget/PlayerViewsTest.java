/*
 * Plays a registered test URL through the video views under Robolectric's shadow media player.
 * Each test builds a view in a bare activity, gives it a surface, starts playback, and polls its
 * state with await, idling the main looper where the view schedules timeouts or hiding. The cases
 * cover URL playback under controls, a live stream's start timeout with and without a first frame,
 * play from params, a surface view, and the screen kept on during playback.
 */
package tv.danmaku.ijk.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The video views: URL with controls, live stream start timeout, free play, surface, sight. */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewsTest {
    /**
     * Never fetched: the shadow media player plays only what is registered for this source.
     */
    private static final String VIDEO = "http://127.0.0.1/video.mp4";
    private Activity activity;

    @Before
    public void setUp() {
        // Registers the source with a duration of 65000 ms and no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(65000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aUrlVideoPlaysUnderItsControlsWhichPauseItAndHide() throws Exception {
        final UrlPlayViewImpl view = new UrlPlayViewImpl(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        view.setVideoUrl(VIDEO);
        // Playback needs the surface that comes with the texture, so it is supplied before play().
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        view.play();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isPlaying() && view.getDuration() == 65000;
            }
        });
        PlayControlView controls = new PlayControlView(activity, view);
        root.addView(controls);
        // Runs posted work so the controls show the current state.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("暂停", ((Button) controls.getChildAt(0)).getText().toString());
        // 65000 ms is 65 s, shown as one minute five seconds against a position of zero.
        assertEquals("00:00/01:05", ((TextView) controls.getChildAt(2)).getText().toString());
        controls.getChildAt(0).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !view.isPlaying();
            }
        });
        // Advances the looper clock by the hide delay so the scheduled hide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayControlView.HIDE_DELAY));
        assertEquals(LinearLayout.GONE, controls.getVisibility());
        view.release();
    }

    @Test
    public void aLiveStreamWithoutAFrameStopsAtTheStartTimeoutAndOneShowingFramesPlaysOn() throws Exception {
        final List<Integer> infos = new ArrayList<>();
        final LivePlayViewImpl view = new LivePlayViewImpl(activity);
        activity.setContentView(view);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        // Collects every info code the view reports, to find the timeout code later.
        view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                infos.add(what);
                return true;
            }
        });

        view.play(VIDEO);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isPlaying();
            }
        });
        // No frame has come, so when the start timeout elapses the view stops and reports
        // INFO_TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LivePlayViewImpl.START_TIMEOUT));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !view.isPlaying();
            }
        });
        assertTrue(infos.contains(LivePlayViewImpl.INFO_TIMEOUT));

        view.play(VIDEO);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isPlaying();
            }
        });
        // A texture update counts as the first frame shown.
        view.onSurfaceTextureUpdated(texture);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isFirstFrameShown();
            }
        });
        // The same timeout passes again; the 200 ms sleep gives any stop time to land before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LivePlayViewImpl.START_TIMEOUT));
        Thread.sleep(200);
        assertTrue(view.isPlaying());
        view.release();
    }

    @Test
    public void aFreeVideoPlaysFromItsParamsPausesAndStops() throws Exception {
        final FreePlayViewImpl view = new FreePlayViewImpl(activity);
        activity.setContentView(view);
        VideoPlayParams params = new VideoPlayParams();
        // The video id carries the URL the view plays.
        params.mVideoId = VIDEO;
        params.mLoop = true;
        view.setPlayParams(params);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        view.onSurfaceTextureAvailable(texture, 640, 360);
        view.play();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isPlaying();
            }
        });
        view.pause();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !view.isPlaying();
            }
        });
        view.resume();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isPlaying();
            }
        });
        view.stop();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !view.isPlaying();
            }
        });
        view.release();
    }

    @Test
    public void aSurfaceViewVideoPlaysAndMarksItsFirstFrame() throws Exception {
        final VideoSurfaceViewImpl view = new VideoSurfaceViewImpl(activity);
        activity.setContentView(view);
        // the holder's surface, which Robolectric's holder does not have
        view.surface = new Surface(new SurfaceTexture(0));
        view.setVideoPath(VIDEO);
        view.play();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isPlaying();
            }
        });
        // Reports the rendering-start info as the player would, which marks the first frame.
        view.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.isFirstFrameShown();
            }
        });
        view.release();
        assertFalse(view.isPlaying());
    }

    @Test
    public void aSightPlaysWhenItsSurfaceComesAndKeepsTheScreenOnWhilePlaying() {
        SightPlayViewImpl view = new SightPlayViewImpl(activity);
        activity.setContentView(view);
        view.setVideoPath(VIDEO);
        // Started before any surface exists, the sight begins playing only when the surface
        // arrives.
        view.start();
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 480);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.isPlaying());
        // The screen stays on only while playing.
        assertTrue(view.getKeepScreenOn());
        view.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.getKeepScreenOn());
    }

    /**
     * Polls up to 1000 times at 10 ms intervals, about ten seconds, without running the looper,
     * then asserts once more so a timeout fails the test.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
