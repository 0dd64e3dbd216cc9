/*
 * Places a 100 by 40 anchor at a 200 px left margin and shows a tip for it. The test then checks
 * the popup text, which arrow view is visible, the arrow's left margin, that a tap on the content
 * reaches the listener, and that dismiss closes the window.
 */
package com.alipay.mobile.beehive.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tip bubble shows next to its anchor with the arrow over the anchor's middle; taps reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class TipPopViewTest {

    @Test
    public void showsBelowTheAnchorAndForwardsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 40);
        // The margin moves the anchor off the screen edge, so the arrow offset below depends on
        // where the anchor sits.
        lp.leftMargin = 200;
        root.addView(anchor, lp);
        activity.setContentView(root);
        // Idling lays out the root, so getLocationOnScreen returns the position shifted by the
        // margin.
        shadowOf(Looper.getMainLooper()).idle();

        TipPopView tip = new TipPopView(activity);
        final View[] tapped = new View[1];
        tip.setTipClickedListener(new TipPopView.OnToolTipClickedListener() {
            @Override
            public void onToolTipClicked(View view) {
                tapped[0] = view;
            }
        });
        tip.showTipView(anchor, Gravity.LEFT, "New: ride codes");

        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        assertEquals("New: ride codes", ((TextView) content.findViewById(R.id.tip_text)).getText().toString());
        View down = content.findViewById(R.id.tip_down_icon);
        // With Gravity.LEFT, tip_down_icon is the visible arrow and tip_up_icon is gone.
        assertEquals(View.VISIBLE, down.getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tip_up_icon).getVisibility());
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        int edge = activity.getResources().getDimensionPixelSize(R.dimen.tip_pop_margin_edge);
        int arrow = activity.getResources().getDimensionPixelSize(R.dimen.tip_pop_arrow_width);
        // The arrow margin is the anchor's screen x, minus the edge margin, plus half the 100 px
        // anchor width, minus half the arrow width. If x were 200, the edge 10 and the arrow 20,
        // this gives 200 - 10 + 50 - 10 = 230.
        assertEquals(xy[0] - edge + 50 - arrow / 2, ((LinearLayout.LayoutParams) down.getLayoutParams()).leftMargin);

        content.performClick();
        // The listener receives the popup's content view itself.
        assertEquals(content, tapped[0]);

        tip.dismiss();
        assertTrue(!window.isShowing());
    }
}
