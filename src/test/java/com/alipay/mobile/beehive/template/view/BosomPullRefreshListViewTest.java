/*
 * Drives BosomPullRefreshListView with synthetic touch streams over a 30-row list and records the
 * refresh listener's callbacks in calls. The loading header's top margin measures the pull. It
 * must sit above its resting value during a refresh and return to it once the spring-back runs on
 * the idled looper. ShadowMediaPlayer hooks count the sound players the view creates. The
 * long-pull test also draws the loader's SmilenceView by hand until the refresh ends.
 */
package com.alipay.mobile.beehive.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alipay.mobile.beehive.R;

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

/** Pull-to-refresh: a pull past the trigger distance refreshes, a short pull springs back. */
@RunWith(RobolectricTestRunner.class)
public class BosomPullRefreshListViewTest {
    /**
     * Rebuilt in setUp for each test, then set as the content view and laid out by idling the
     * looper.
     */
    private BosomPullRefreshListView list;
    private final List<String> calls = new ArrayList<String>();
    /**
     * The refresh trigger distance in pixels, read from resources; each test sizes its pull
     * relative to it.
     */
    private int trigger;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new BosomPullRefreshListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadingFinished() {
                calls.add("finished");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        trigger = activity.getResources().getDimensionPixelSize(R.dimen.bosom_pull_refresh_trigger_refresh_distance);
    }

    /**
     * The finger moves to 2 * distance, so pull(trigger + 20) moves it 2 * trigger + 40 pixels for
     * a pull of trigger + 20. Idling after every event lets layout and posted work run before the
     * next one.
     */
    private void pull(int distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // the finger moves twice the distance: the pull is damped to half
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 10 + 2 * distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the trigger sound goes by the header as last laid out
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_MOVE, 50, 10 + 2 * distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 10 + 2 * distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The header's top margin is how far the loader is pulled down; the tests compare it with its
     * value at rest.
     */
    private int loadingTop() {
        return ((ViewGroup.MarginLayoutParams) list.loadingView.getLayoutParams()).topMargin;
    }

    @Test
    public void pullPastTriggerRefreshesAndSpringsBackOnceTheSmileHasAppeared() {
        final List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
        // Every sound reports an 80 ms duration with no preparation delay, and each MediaPlayer
        // created is collected, so sounds.size() counts the sounds the view started.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(80, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                sounds.add(player);
            }
        });
        list.setUserId("u1");
        int rest = loadingTop();
        pull(trigger + 20);
        assertEquals("[refresh]", calls.toString());
        // the trigger sound played once the pull crossed the trigger distance
        assertEquals(1, sounds.size());
        assertTrue(loadingTop() > rest);

        // finishRefresh alone does not report onLoadingFinished; that waits until the loader's
        // animation completes.
        list.finishRefresh();
        assertEquals("[refresh]", calls.toString());

        // the loader finishes its first smile: the list springs back at once
        SmilenceView smile = (SmilenceView) ((ViewGroup) list.loadingView.getChildAt(0)).getChildAt(0);
        smile.layout(0, 0, 60, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 1000 && calls.size() == 1; i++) {
            smile.draw(canvas);
        }
        assertEquals("[refresh, finished]", calls.toString());
        assertEquals(2, sounds.size());
        // 500 ms of looper time lets the spring-back animation bring the margin back to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rest, loadingTop());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        int rest = loadingTop();
        // A third of the trigger distance is too short: only onLoadingFinished is reported, and
        // the header still returns to rest.
        pull(trigger / 3);
        assertEquals("[finished]", calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rest, loadingTop());
    }

    @Test
    public void startRefreshShowsTheLoaderAndTheFallbackFinishesIt() {
        // startRefresh calls onRefresh at once, and the loader is visible within 50 ms.
        list.startRefresh();
        assertEquals("[refresh]", calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(android.view.View.VISIBLE, list.loadingView.getVisibility());

        list.finishRefresh();
        // No frames are drawn here, yet after finishRefresh and 2100 ms the finished callback
        // still arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("[refresh, finished]", calls.toString());
    }
}
