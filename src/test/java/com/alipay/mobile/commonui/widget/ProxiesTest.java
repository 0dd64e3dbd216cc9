/*
 * Checks three widgets from the example screen after one layout pass: a scroll view that reports
 * size changes, a text view that shrinks its text to fit, and a letter bar that reports
 * selections. The NATIVE graphics mode makes Robolectric measure text for real, which the shrink
 * test compares against the view width.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alipay.mobile.commonui.widget.showregion.ResizeScrollView;
import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The plain widgets with a job of their own: size-change notice, shrinking text, letter index bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProxiesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resizeScrollViewTellsItsListenerOfANewSize() {
        ResizeScrollView scroll = (ResizeScrollView) activity.findViewById(R.id.example_scroll);
        final int[] resized = {0};
        scroll.setOnSizeChangedListener(() -> resized[0]++);
        // A new layout at half the height changes the view's size, so the listener is expected to
        // run exactly once.
        scroll.layout(0, 0, scroll.getWidth(), scroll.getHeight() / 2);
        assertEquals(1, resized[0]);
    }

    @Test
    public void autoResizeTextShrinksTextWiderThanTheView() {
        APAutoResizeTextView text = (APAutoResizeTextView) activity.findViewById(R.id.example_auto_resize);
        text.setText("人民广场站换乘一号线二号线八号线");
        shadowOf(Looper.getMainLooper()).idle();
        // The text was set and laid out first, so the view's real width is passed as the space to
        // fit the text into.
        text.setAutoTextSize(text.getWidth());

        assertTrue(text.getTextSize() < 20f);
        // The text plus one space must fit the width, with 1 px of slack.
        assertTrue(text.getPaint().measureText(text.getText() + " ") <= text.getWidth() + 1);
    }

    @Test
    public void selectionBarReportsAMoveOverItsLetters() {
        APSelectionBar bar = (APSelectionBar) activity.findViewById(R.id.example_selection_bar);
        final int[] selected = {0};
        bar.setOnLetterSelectedListener(() -> selected[0]++);
        long now = SystemClock.uptimeMillis();

        // The press alone reports nothing; only the move down to y 275 is expected to report a
        // letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 45, 0));
        assertEquals(0, selected[0]);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, 10, 275, 0));
        assertEquals(1, selected[0]);
    }
}
