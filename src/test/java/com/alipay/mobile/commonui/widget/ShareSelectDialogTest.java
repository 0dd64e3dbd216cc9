/*
 * Checks the share-target picker dialog: which cells it builds from a set of type flags or a list
 * of items, how it pages them and what a tap reports. The static share filter set on the dialog
 * class affects dialogs built later, so tearDown clears it after every test. firstPage idles the
 * looper so the pager creates its pages, and then takes the pager's first child as the first grid.
 * Closing is checked through the cancel button and through a touch on the area above the panel.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.mobile.common.share.ShareFilter;
import com.alipay.mobile.common.share.ShareItem;
import com.alipay.mobile.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The share-target picker: paged grids of the share types or items offered, filtered, a tap reports the type. */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The filter is static, so without this reset one test's filter would apply to dialogs
        // built in later tests.
        APShareSelectDialog.setShareFilter(null);
    }

    /**
     * Depends on the pager's child 0 being its first page, which holds once idling has run the
     * pager's layout.
     */
    private static GridView firstPage(APShareSelectDialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.myviewpager);
        return (GridView) pager.getChildAt(0);
    }

    @Test
    public void typesAreOfferedInGridOrderAndATapReportsTheTypeAndCloses() {
        final int[] chosen = {0};
        // Four flags ORed together give a grid of four cells.
        APShareSelectDialog dialog = new APShareSelectDialog(activity, 2 | 8 | 16 | 32, type -> chosen[0] = type);
        dialog.show();

        GridView page = firstPage(dialog);
        assertEquals(4, page.getAdapter().getCount());
        // Builds the cell at position 1 afresh; its second child is the label text.
        View cell = page.getAdapter().getView(1, null, page);
        assertEquals("朋友圈", ((TextView) ((android.view.ViewGroup) cell).getChildAt(1)).getText().toString());
        // With only one page, the page indicator is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.indicator).getVisibility());
        // Position 1 reports 16 rather than 8, the second-lowest flag, so grid order is the
        // dialog's own and not ascending bit order.
        page.performItemClick(cell, 1, 1);

        assertEquals(16, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemsAreFilteredAndPagedEightToAPage() {
        ArrayList<ShareItem> items = new ArrayList<ShareItem>();
        // Ten items, one type each.
        for (int type : new int[] {2, 4, 8, 16, 32, 64, 128, 256, 512, 1024}) {
            ShareItem item = new ShareItem();
            item.setShareType(type);
            items.add(item);
        }
        APShareSelectDialog.setShareFilter(new ShareFilter("10"));
        APShareSelectDialog dialog = new APShareSelectDialog(activity, items, type -> { });
        dialog.show();

        // 4 is a single type under the filter's highest bit and not in it; the other nine pass.
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.myviewpager);
        // Nine items pass the filter, and at eight per page that makes two pages: 8 on the first
        // and 1 on the second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(8, firstPage(dialog).getAdapter().getCount());
        // More than one page makes the indicator visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void cancelButtonAndATouchAboveThePanelClose() {
        APShareSelectDialog dialog = new APShareSelectDialog(activity, 8, type -> { });
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        long now = SystemClock.uptimeMillis();
        // A single down event is enough to dismiss; no up follows.
        dialog.findViewById(R.id.share_above_bg).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(dialog.isShowing());
    }
}
