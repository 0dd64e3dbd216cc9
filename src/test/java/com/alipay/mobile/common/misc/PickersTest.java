/*
 * Creates each picker through its attribute-set constructor followed by onFinishInflate. The test
 * then drives the picker through its up and down button fields and reads back the selected values
 * and the shown text.
 */
package com.alipay.mobile.common.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alipay.mobile.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/**
 * The number picker steps with wrap-around and repeats while its button is held; the year/month
 * picker starts at the current month, wraps months and stops years at its bounds. Both are built as
 * LayoutInflater builds them from XML (constructor with attributes, then onFinishInflate).
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void numberPickerWrapsAndRepeatsWhileHeld() {
        APNumberPicker picker = new APNumberPicker(activity, Robolectric.buildAttributeSet().build());
        picker.onFinishInflate();
        picker.setMinValue(1);
        picker.setMaxValue(5);
        // Starting at the maximum makes the first up click wrap around, so 5 goes to 1.
        picker.setCurrentValue(5);

        picker.upButton.performClick();
        assertEquals(1, picker.getSelectValue());
        assertEquals("1", picker.valueText.getText().toString());
        picker.downButton.performClick();
        assertEquals(5, picker.getSelectValue());

        // After the long click and 250 ms of looper time, the held button has stepped three times,
        // from 5 to 2, when the ACTION_UP is sent.
        picker.downButton.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        long t = SystemClock.uptimeMillis();
        picker.downButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        int released = picker.getSelectValue();
        assertEquals(2, released);
        // Another 500 ms with no change shows that the up event stopped the repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(released, picker.getSelectValue());
    }

    @Test
    public void yearMonthPickerStartsNowWrapsMonthsAndStopsYears() {
        YearMonthPicker picker = new YearMonthPicker(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useLeftFrame, "true").build());
        picker.onFinishInflate();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), picker.getYear());
        // Calendar months count from 0, so 1 is added to compare with the picker's months 1 to 12.
        assertEquals(now.get(Calendar.MONTH) + 1, picker.getMonth());

        // MONTH + 1 plus 12 - MONTH clicks gives 13, which wraps to 1. For example, in March MONTH
        // is 2, so 10 clicks move 3 through 12 to 1.
        for (int i = 0; i < 12 - now.get(Calendar.MONTH); i++) {
            picker.monthUpButton.performClick();
        }
        assertEquals(1, picker.getMonth());
        assertEquals("01", picker.monthText.getText().toString());
        picker.monthDownButton.performClick();
        assertEquals(12, picker.getMonth());

        // The maximum is one year past now, so the second up click is refused and the year stays
        // at now + 1.
        picker.setMaxYear(now.get(Calendar.YEAR) + 1);
        picker.yearUpButton.performClick();
        picker.yearUpButton.performClick();
        assertEquals(now.get(Calendar.YEAR) + 1, picker.getYear());
    }
}
