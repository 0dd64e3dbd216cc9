/*
 * Tests the dialog handed out by getInstance: it returns the same object while that object is
 * live, and a different one once it has been dismissed. One test shows the dialog plainly and
 * confirms; the other shows it with a 2 second countdown, during which the confirm button stays
 * disabled and shows the retry text. tearDown dismisses, without animation, whatever instance
 * getInstance returns, so the next test starts with nothing showing.
 */
package com.alipay.mobile.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The "busy, retry later" sheet: confirm after a plain show, and the countdown before a retry. */
@RunWith(RobolectricTestRunner.class)
public class SalesPromotionLimitDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test expects exactly one counted confirm click.
     */
    private final int[] confirmed = new int[1];
    private final View.OnClickListener confirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmed[0]++;
        }
    };

    @After
    public void tearDown() {
        SalesPromotionLimitDialog dialog = SalesPromotionLimitDialog.getInstance(activity);
        dialog.dismissWithoutAnim();
    }

    @Test
    public void shownDialogConfirmsAndSlidesOut() {
        SalesPromotionLimitDialog dialog = SalesPromotionLimitDialog.getInstance(activity);
        assertSame(dialog, SalesPromotionLimitDialog.getInstance(activity));
        dialog.setTitle("Too many riders");
        dialog.setOnConfirmBtnClickListener(confirm);
        dialog.show();
        assertTrue(dialog.isShowing());

        dialog.getConfirmBtn().performClick();
        assertEquals(1, confirmed[0]);

        dialog.dismiss();
        // dismiss slides the sheet out, so 500 ms of looper time lets the exit finish before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
        // a dismissed dialog is not handed out again
        assertTrue(dialog != SalesPromotionLimitDialog.getInstance(activity));
    }

    @Test
    public void countdownKeepsConfirmDisabledUntilItEnds() throws InterruptedException {
        SalesPromotionLimitDialog dialog = SalesPromotionLimitDialog.getInstance(activity);
        // This setter differs from setOnConfirmBtnClickListener in the first test, yet the click
        // at the end still has to reach confirm.
        dialog.setOnConfirmBtnClick(confirm);
        // 2 is the countdown in seconds, and the retry_later text checked below is formatted with
        // it.
        dialog.showWithoutAnim(2);
        // The loop sleeps in real time and idles the main looper to deliver updates, waiting up to
        // about 1 s for the button to become disabled.
        for (int i = 0; i < 20 && dialog.getConfirmBtn().isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.getConfirmBtn().isEnabled());
        assertEquals(String.format(activity.getString(R.string.retry_later), 2), dialog.getConfirmBtn().getText().toString());

        // Up to 100 rounds of 50 ms, about 5 s, are allowed for the 2 s countdown to end and
        // re-enable the button with the try_again_once text.
        for (int i = 0; i < 100 && !dialog.getConfirmBtn().isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dialog.getConfirmBtn().isEnabled());
        assertEquals(activity.getString(R.string.try_again_once), dialog.getConfirmBtn().getText().toString());
        dialog.getConfirmBtn().performClick();
        assertEquals(1, confirmed[0]);
    }
}
