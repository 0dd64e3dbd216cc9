/*
 * Builds the password boxes in code inside an empty LinearLayout, taps them to open the safe
 * keyboard pop-up, and types by sending press and release events to key views found by id. The
 * helpers must run in order: add attaches the box, tapAndFindKeyboard stores the keyboard's
 * content view in a field, and type then uses that field. Each key waits 100 ms of looper time so
 * delayed key handling runs before the next key.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;
import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The password boxes: a tap opens the safe keyboard, the input is masked, six characters complete it. */
@RunWith(RobolectricTestRunner.class)
public class PwdInputBoxTest {

    private Activity activity;
    private LinearLayout root;
    /**
     * Stays null until tapAndFindKeyboard runs, and type needs it set.
     */
    private View keyboard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
    }

    private void add(View box) {
        root.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // idle(0) runs only tasks already due, without moving the clock forward.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tapAndFindKeyboard(View box) {
        box.performClick();
        idle(0);
        // The latest pop-up window the application has shown, expected to be the safe keyboard.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        keyboard = popup.getContentView();
    }

    private void type(int... keyIds) {
        for (int id : keyIds) {
            View key = keyboard.findViewById(id);
            long now = SystemClock.uptimeMillis();
            // A press and release at the key's (1, 1) at the same time count as one tap.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            idle(100);
        }
    }

    @Test
    public void sixDigitBoxShowsADotPerDigitAndCompletesAtSix() {
        // An empty attribute set leaves every attribute of the box at its default.
        APSixNumberPwdInputBox box = new APSixNumberPwdInputBox(activity,
                Robolectric.buildAttributeSet().build());
        final int[] told = {0, 0};
        box.setPwdInputListener(() -> told[0]++);
        box.setOnInputChangeListener(() -> told[1]++);
        add(box);

        tapAndFindKeyboard(box);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.ll_key_area_num).getVisibility());
        type(R.id.key_num_1, R.id.key_num_2, R.id.key_num_3);
        // After three digits the third dot shows, while the fourth is invisible rather than gone.
        assertEquals(View.VISIBLE, box.findViewById(R.id.mini_spwd_iv_3).getVisibility());
        assertEquals(View.INVISIBLE, box.findViewById(R.id.mini_spwd_iv_4).getVisibility());
        APSafeEditText edit = (APSafeEditText) box.getEditText();
        assertTrue(edit.isSafeKeyboardShowing());

        type(R.id.key_4, R.id.key_num_5, R.id.key_num_6);
        assertEquals("123456", edit.getSafeText().toString());
        assertEquals(View.VISIBLE, box.findViewById(R.id.mini_spwd_iv_6).getVisibility());
        // The sixth digit completes the input and closes the keyboard, and each digit notified
        // both listeners, six times each.
        assertFalse(edit.isSafeKeyboardShowing());
        assertEquals(6, told[0]);
        assertEquals(6, told[1]);
    }

    @Test
    public void passwordBoxMasksItsTextAndClosesTheKeyboardAtSixCharacters() {
        APPwdInputBox box = new APPwdInputBox(activity, Robolectric.buildAttributeSet().build());
        final int[] told = {0};
        box.setPwdInputListener(() -> told[0]++);
        add(box);
        assertTrue(box.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);

        tapAndFindKeyboard(box);
        // The expected text ab1234 means key_123 adds no character itself, and the q, w, e and r
        // keys then give 1 to 4.
        type(R.id.key_a, R.id.key_b, R.id.key_123, R.id.key_q, R.id.key_w, R.id.key_e);
        // Six taps have made only five characters, so the keyboard is still open.
        assertTrue(((APSafeEditText) box.getEditText()).isSafeKeyboardShowing());
        type(R.id.key_r);

        assertEquals("ab1234", box.getEditText().getText().toString());
        // The seventh tap makes the sixth character and closes the keyboard; the listener counted
        // six notifications.
        assertFalse(((APSafeEditText) box.getEditText()).isSafeKeyboardShowing());
        assertEquals(6, told[0]);
    }

    @Test
    public void attributeMaskedFalseShowsThePassword() {
        APPwdInputBox box = new APPwdInputBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sixCharCount, "6").addAttribute(R.attr.masked, "false").build());
        assertFalse(box.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
