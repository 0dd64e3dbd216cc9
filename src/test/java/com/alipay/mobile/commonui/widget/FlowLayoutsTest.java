package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flow layouts wrap their children into rows (the screen is 320 px wide at density 1). */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
    }

    @Test
    public void flowLayoutWrapsAndCentresEachRowVertically() {
        FlowLayout flow = (FlowLayout) activity.findViewById(R.id.example_flow);
        shadowOf(Looper.getMainLooper()).idle();

        // Each child takes its width plus 20 px on both sides: two 160 px children fill a row.
        assertEquals(2, flow.getRows());
        assertEquals(40, flow.getRowHeight());
        View third = flow.getChildAt(2);
        assertEquals(20, third.getLeft());
        // The first row is 32 + 40 px high; the second, 40 + 40 px, centres its child at 72 + 40.
        assertEquals(92, third.getTop());
    }

    @Test
    public void autoRelativeLayoutStartsANewRowWhenTheRowIsFull() {
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.social_tag_search_tag_container);
        View input = tags.findViewById(R.id.social_tag_search_input_edit);
        tags.addView(new View(activity), 0, new ViewGroup.LayoutParams(100, 30));
        tags.addView(new View(activity), 1, new ViewGroup.LayoutParams(100, 30));
        shadowOf(Looper.getMainLooper()).idle();

        // 320 px less the back and clear buttons leave 240: the 120 px input goes to a second row.
        assertEquals(100, tags.getChildAt(1).getLeft());
        assertEquals(0, input.getLeft());
        assertEquals(30, input.getTop());
        assertEquals(70, tags.getHeight());
    }
}
