/*
 * Drives the pull-to-refresh widgets with synthetic touch sequences and checks which pulls start a
 * refresh. Each test looks up or builds a widget, attaches a header or listener, and idles the
 * main looper so layout runs before any touch. It then feeds the widget drags through pull, which
 * starts every gesture at y = 60 and moves only vertically. The first two tests use the example
 * screen inflated in setUp, and the third replaces the content with a RefreshLayout built in code.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Pull to refresh: a pull past the threshold starts a refresh, a shorter one springs back. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set afterwards are
        // attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
        // Runs the layout passes posted by setContentView, so widget sizes are known before the
        // first touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags straight down from 60 px by the given distances, one move event each, then lifts. */
    private static void pull(View view, int... moves) {
        // Every event gets a time 16 ms after the previous one, starting from the current uptime.
        long time = SystemClock.uptimeMillis();
        float y = 60;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int move : moves) {
            // The drag is cumulative: pull(view, 20, 30, 30) ends at y = 60 + 80 = 140, a total
            // pull of 80 px.
            y += move;
            time += 16;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The lift lands 16 ms after the last move, at the final y, with no further movement.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 16, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** Rows of the pinned-header list, which shows no header here. */
    private static class Rows extends ArrayAdapter<String> implements Counter {
        Rows(Activity activity) {
            super(activity, android.R.layout.simple_list_item_1, new String[] {"莘庄", "外环路", "莲花路"});
        }

        @Override
        public void reset() {
        }

        @Override
        public int getState() {
            return 0;
        }
    }

    @Test
    public void refreshLayoutRefreshesItsHeaderPastHalfItsHeight() {
        RefreshLayout layout = (RefreshLayout) activity.findViewById(R.id.example_refresh);
        TextView header = new TextView(activity);
        // The header is 60 px tall, so half its height is 30 px.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        layout.setHeaderView(header);
        ((APPinnedHeaderListView) activity.findViewById(R.id.example_pinned_list)).setAdapter(new Rows(activity));
        // Slot 0 counts onPrimary and slot 1 counts onSecondary; an array lets the anonymous
        // callback change values the test reads.
        final int[] calls = new int[2];
        layout.setOnHeaderRefreshListener(new DualActionCallback() {
            @Override
            public void onSecondary() {
                calls[1]++;
            }

            @Override
            public void onPrimary() {
                calls[0]++;
            }
        });
        // Lays out the new header and adapter rows before the first pull.
        shadowOf(Looper.getMainLooper()).idle();

        // A 40 px pull (20 + 10 + 10) must spring back with no refresh and no onPrimary call.
        pull(layout, 20, 10, 10);
        assertFalse(layout.getHeaderRefreshing());
        assertEquals(0, calls[0]);

        // An 80 px pull refreshes: onPrimary fires exactly once and onSecondary at least once.
        pull(layout, 20, 30, 30);
        assertTrue(layout.getHeaderRefreshing());
        assertEquals(1, calls[0]);
        assertTrue(calls[1] > 0);
    }

    @Test
    public void pullRefreshViewRefreshesOnceItsOverviewIsFullyPulledOut() {
        APPullRefreshView view = (APPullRefreshView) activity.findViewById(R.id.example_pull_refresh);
        final int[] refreshes = {0};
        view.setRefreshListener(() -> refreshes[0]++);
        View loading = view.findViewById(R.id.framework_pullrefresh_loading);

        // A 100 px pull is not enough for this view; the 400 ms idle lets anything it posted run
        // out before the next gesture.
        pull(view, 20, 40, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, refreshes[0]);

        // A 200 px pull calls the listener on the lift itself, before any idling.
        pull(view, 20, 60, 60, 60);
        assertEquals(1, refreshes[0]);
        assertTrue(view.isRefreshing());
        assertEquals(View.VISIBLE, loading.getVisibility());

        view.refreshFinished();
        // After refreshFinished, 400 ms of idling brings the overview back up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(view.isRefreshing());
        // The top margin ends at minus the overview's own height, which puts it entirely above the
        // view.
        assertEquals(-view.mOverView.getOverViewHeight(), ((ViewGroup.MarginLayoutParams) view.mOverView.getLayoutParams()).topMargin);
    }

    @Test
    public void aPullOverATargetThatIgnoresTouchesStillRefreshes() {
        // The only child is a plain View with no click handling, so it takes no part in the touch
        // sequence.
        RefreshLayout layout = new RefreshLayout(activity);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView header = new TextView(activity);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        layout.setHeaderView(header);
        // The layout is 300 px tall and is installed as the whole content, replacing the example
        // screen.
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();

        pull(layout, 20, 30, 30);

        assertTrue(layout.getHeaderRefreshing());
    }
}
