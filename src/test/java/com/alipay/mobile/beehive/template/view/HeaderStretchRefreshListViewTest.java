/*
 * Drives a list with a 100 px image header and a hidden footer through synthetic touch sequences,
 * then checks which refresh callbacks fire and the height the header settles at. setUp wires the
 * header and progress view in before the content view is set, and idles the looper so the list is
 * laid out before any touch. The drag helper sends a down, two moves to the same point and an up,
 * idling between them so posted work and the release animation run. The calls list records
 * callback order across the whole drag and release.
 */
package com.alipay.mobile.beehive.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dragging the header image down stretches it; released past the refresh height it refreshes. */
@RunWith(RobolectricTestRunner.class)
public class HeaderStretchRefreshListViewTest {
    private HeaderStretchRefreshListView list;
    private ImageView header;
    private View progress;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new HeaderStretchRefreshListView(activity);
        header = new ImageView(activity);
        // 100 px is the resting height the header must come back to after a cancel or a finished
        // refresh.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
        progress = new View(activity);
        progress.setVisibility(View.GONE);
        list.addHeaderView(header);
        list.addFooterView(progress);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        // 160 is the height the first test expects the header to hold while refreshing.
        list.setHeaderImageView(header, progress, 160, 220);
        list.setOnRefreshListener(new HeaderStretchRefreshListView.OnRefreshListener() {
            @Override
            public void onStartStretch() {
                calls.add("stretch");
            }

            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        activity.setContentView(list);
        // Idling runs the layout queued by setContentView, so the header has its real height
        // before the first touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(int fingerDistance) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 10, inside the 100 px header, and then moves straight down
        // by fingerDistance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + fingerDistance, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The move is sent again after idling, so the list sees the drag once more after the work
        // posted by the first move has run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 10 + fingerDistance, 0));
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 10 + fingerDistance, 0));
        // 400 ms of looper time lets the release animation finish before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void releasedPastTheRefreshHeightRefreshesUntilFinished() {
        // A 400 px pull goes past the refresh height, so the release starts a refresh: the header
        // holds 160 and the footer progress view shows.
        drag(400);
        assertEquals("[stretch, refresh]", calls.toString());
        assertEquals(160, header.getHeight());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // finishRefresh brings the header back to 100 and hides the progress view, and it gets the
        // same 400 ms to settle.
        list.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(100, header.getHeight());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void releasedShortOfTheRefreshHeightCancels() {
        // 60 px falls short of the refresh height, so the release reports cancel, the header
        // returns to 100 and isRefreshing stays false.
        drag(60);
        assertEquals("[stretch, cancel]", calls.toString());
        assertEquals(100, header.getHeight());
        assertTrue(!list.isRefreshing);
    }
}
