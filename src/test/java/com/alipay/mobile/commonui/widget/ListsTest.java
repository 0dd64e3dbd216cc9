/*
 * Tests three list widgets from the example screen, each fed by an adapter defined here: a
 * pinned-header list whose adapter is also a Counter, a horizontal list with scroll and recycler
 * callbacks, and a swipe list whose open row must close when the data changes. Rows are plain
 * TextViews of fixed height built by row, so the positions and offsets in the assertions follow
 * from those heights.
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
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The lists: pinned section header, horizontal list callbacks, swipe-open rows closed by a data change. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
    }

    /**
     * Builds a full-width TextView of the given height; the pinned-header arithmetic below relies
     * on that fixed height.
     */
    private static TextView row(Activity activity, String text, int height) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /** A section adapter: its state says how the pinned header shows. */
    private static class SectionAdapter extends BaseAdapter implements Counter {
        final Activity activity;
        /**
         * Returned unchanged by getState, so the test picks how the pinned header shows.
         */
        int state;
        /**
         * Counts reset calls, so the test can check that the list resets the counter.
         */
        int resets;

        SectionAdapter(Activity activity, int state) {
            this.activity = activity;
            this.state = state;
        }

        @Override
        public void reset() {
            resets++;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public int getCount() {
            // Twenty rows, each 30 px high.
            return 20;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(activity, "站点 " + position, 30);
        }
    }

    @Test
    public void pinnedHeaderIsPushedUpByAShortFirstRow() {
        APPinnedHeaderListView list = (APPinnedHeaderListView) activity.findViewById(R.id.example_pinned_list);
        View header = row(activity, "A", 48);
        SectionAdapter adapter = new SectionAdapter(activity, 2);
        list.setPinnedHeaderView(header);
        // a layout before the adapter is set leaves the header alone
        shadowOf(Looper.getMainLooper()).idle();
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        // The header is 48 px and the first row 30 px; pushed up until its bottom meets the row's
        // bottom, the header's top is 30 - 48 = -18.
        assertEquals(30 - 48, header.getTop());
        assertTrue(adapter.resets > 0);
    }

    @Test
    public void horizontalListReportsScrollsAndRecycledItems() {
        APHorizontalListView list = (APHorizontalListView) activity.findViewById(R.id.example_horizontal_list);
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            items.add("线路" + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Each item is forced to 100 px wide, so scroll distances map straight to
                // positions.
                view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }
        });
        final int[] calls = new int[2];
        list.setOnScrollListener(new ScrollStateListener() {
            @Override
            public void onScrollStateChanged() {
            }

            @Override
            public void onScrolled() {
                calls[0]++;
            }
        });
        list.setRecyclerListener(() -> calls[1]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Scroll callbacks from the first layout are discarded, so only the scroll below is
        // counted.
        calls[0] = 0;

        // Scrolling 250 px over 100 px items puts item 2 (spanning 200 to 300) first in view, and
        // items 0 and 1 leave the screen, so the recycler listener is expected to fire.
        list.scrollBy(250);

        assertEquals(2, list.getFirstVisiblePosition());
        assertTrue(calls[0] > 0);
        assertTrue(calls[1] > 0);
        list.setItemChecked(3, true);
        // The checked position set just above is expected to be read back unchanged.
        assertEquals(3, list.getCheckedItemPosition());
    }

    @Test
    public void swipedRowStaysOpenUntilTheDataChanges() {
        APSwipeListView list = (APSwipeListView) activity.findViewById(R.id.example_swipe_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("1号线", "2号线", "3号线")));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        // The touches run through the vertical middle of the first row.
        int y = first.getTop() + first.getHeight() / 2;
        long now = SystemClock.uptimeMillis();

        // A leftward drag from x 300 to 100 in two moves, then a release at 100, is expected to
        // open the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, y, 0));

        assertTrue(list.hasOpenItem());
        // An open row sits shifted left by a third of its width, within half a pixel.
        assertEquals(-first.getWidth() / 3f, first.getTranslationX(), 0.5f);
        // ArrayAdapter.add notifies the list of a data change, which is expected to close the open
        // row and put its translation back to 0.
        adapter.add("4号线");
        assertFalse(list.hasOpenItem());
        assertEquals(0f, first.getTranslationX(), 0f);
    }
}
