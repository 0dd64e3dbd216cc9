/*
 * Loads the example screen and idles the main looper so its views are laid out, then checks two
 * things: a touch on the font-size slider, and a check box text size that follows a static gear
 * getter. That getter is static on APCheckBox and so shared by every check box, which is why
 * tearDown sets it back to null after each test.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alipay.mobile.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The font-size slider (five ticks, 320 x 72 px) and text that follows the font-size gear. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        APCheckBox.setTextSizeGearGetter(null);
    }

    @Test
    public void draggingTheThumbChangesValueAndGearAndReleaseSnapsToATick() {
        FontSizeSlider slider = (FontSizeSlider) activity.findViewById(R.id.example_font_slider);
        // Draws the slider once at its 320 x 72 px size before any touch is sent; the coordinates
        // used below are in that same space.
        slider.draw(new Canvas(Bitmap.createBitmap(320, 72, Bitmap.Config.ARGB_8888)));
        // calls[0] counts value changes and calls[1] gear changes; the array lets the lambdas
        // increment them.
        final int[] calls = new int[2];
        slider.setOnValueChangedListener(() -> calls[0]++);
        slider.setOnGearChangedListener(() -> calls[1]++);
        assertEquals(1, slider.getValue());
        long now = SystemClock.uptimeMillis();

        // A press at x 200 on the vertical middle (36 of 72) should show the number indicator
        // while the finger is down.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 36, 0));
        assertTrue(slider.numberIndicator.isShowing());
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, 200, 36, 0));

        // The thumb moves between x 12 and 272, 65 px per value; the ticks are 68 px apart from x 24.
        assertEquals(2, slider.getValue());
        assertEquals(2, slider.getGearPos());
        // Tick 2 lies at 24 + 2 * 68 = 160, and after the release the thumb's left edge is
        // expected 12 px before it, at 148.
        assertEquals(24 + 2 * 68 - 12, slider.thumb.getX(), 0f);
        assertEquals("中", slider.getContentDescription().toString());
        assertEquals(1, calls[0]);
        // The gear listener is expected to fire twice for this one press and release, while the
        // value listener fires once.
        assertEquals(2, calls[1]);
        assertFalse(slider.numberIndicator.isShowing());
    }

    @Test
    public void scalableCheckBoxFollowsTheFontSizeGear() {
        APCheckBox checkBox = (APCheckBox) activity.findViewById(R.id.example_check_box);
        assertEquals(16f, checkBox.getTextSize(), 0.01f);

        // A getter returning gear 3 is only read on a new layout pass, hence requestLayout and
        // idle before the size is read; gear 3 is expected to give 20, 4 more than the default 16.
        APCheckBox.setTextSizeGearGetter(() -> 3);
        checkBox.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20f, checkBox.getTextSize(), 0.01f);
    }
}
