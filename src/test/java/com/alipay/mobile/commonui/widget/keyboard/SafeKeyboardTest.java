/*
 * Drives the secure keyboard popup by touching its keys and checks what reaches the safe edit
 * text, which is the only field under a vertical root. Focusing the field opens the popup, and
 * only then do key and press reach its content view. press sends a down and an up and then
 * advances the clock 1 ms, so a close scheduled by the enter key runs. Other tests cover held-key
 * repeat, switching to the system keyboard, and the root being lifted by a negative top margin
 * while the keyboard shows.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The secure keyboard typing into a safe edit text. */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardTest {

    private Activity activity;
    private LinearLayout root;
    private APSafeEditText field;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        field = new APSafeEditText(activity);
        root.addView(field, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.setContentView(root);
        // Lays out the field before any test requests focus.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs the popup's content view to exist, so call it only after the field has taken focus.
     */
    private View key(int id) {
        return field.keyboard.keyboardPopup.getContentView().findViewById(id);
    }

    private static void touch(View key, int action) {
        // Down and event time are the same, and (1, 1) lies inside any key of nonzero size.
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private void press(int id) {
        View key = key(id);
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
        // the keyboard closes 1 ms after its enter key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    @Test
    public void typingFillsTheFieldWithLettersDigitsAndDeletesUntilDone() {
        final int[] done = {0};
        field.setKeyboardActionListener(() -> done[0]++);
        // Kept so the tests can check that the field's own key listener comes back after the
        // keyboard closes.
        KeyListener own = field.getKeyListener();

        field.requestFocus();
        idle();
        assertTrue(field.isSafeKeyboardShowing());
        // The keyboard opens on the letter page, with the digit area hidden.
        assertEquals(View.VISIBLE, key(R.id.ll_key_area).getVisibility());
        assertEquals(View.GONE, key(R.id.ll_key_area_num).getVisibility());

        press(R.id.key_q);
        press(R.id.key_ABC);              // shift: upper case
        press(R.id.key_q);
        press(R.id.key_123);              // digits and symbols
        // The q and w keys type 1 and 2 on the symbol page, as the final text shows.
        press(R.id.key_q);
        press(R.id.key_w);
        press(R.id.key_z);                // "." on the symbol page
        press(R.id.key_del1);
        press(R.id.key_123);              // back to letters, shift up again
        press(R.id.key_e);
        press(R.id.key_space);
        assertEquals("qQ12e ", field.getSafeText().toString());
        // The cursor sits after all six characters.
        assertEquals(6, field.getSelectionStart());

        // Enter calls the action listener once, closes the keyboard and restores the field's own
        // key listener.
        press(R.id.key_enter);
        assertEquals(1, done[0]);
        assertFalse(field.isSafeKeyboardShowing());
        assertSame(own, field.getKeyListener());
        // The field's ordinary text matches the safe text once typing ends.
        assertEquals("qQ12e ", field.getText().toString());
    }

    @Test
    public void heldDeleteRepeatsEveryTwoHundredMillisecondsUntilReleased() {
        field.setText("abcdef");
        // Places the cursor at the end, so deletes remove characters from the end.
        field.setSelection(6);
        field.requestFocus();
        idle();

        View delete = key(R.id.key_del1);
        touch(delete, MotionEvent.ACTION_DOWN);
        // Three characters go while the key is held for 450 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        touch(delete, MotionEvent.ACTION_UP);
        // Idling a further second after release must remove nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("abc", field.getSafeText().toString());
    }

    @Test
    public void switchKeyHandsTheFieldToTheSystemKeyboard() {
        KeyListener own = field.getKeyListener();
        field.requestFocus();
        idle();
        APKeyboard keyboard = field.keyboard;
        // While the safe keyboard shows, the field uses a key listener other than its own.
        assertNotSame(own, field.getKeyListener());

        press(R.id.key_switch1);

        assertFalse(keyboard.keyboardPopup.isShowing());
        assertSame(own, field.getKeyListener());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // After the switch, the system soft keyboard is reported as visible.
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void contentIsLiftedAboveTheKeyboardWhileItShows() {
        View spacer = new View(activity);
        // A 400 px spacer above the field pushes it down, into the area the keyboard covers.
        root.addView(spacer, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        idle();
        field.requestFocus();
        // Two seconds of idling let the delayed lift complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
        assertTrue(field.keyboard.parentViewOffset > 0);
        // The root is lifted by a negative top margin equal to parentViewOffset.
        assertEquals(-field.keyboard.parentViewOffset, lp.topMargin);

        press(R.id.key_enter);
        // Closing with enter returns the top margin to 0.
        assertEquals(0, ((FrameLayout.LayoutParams) root.getLayoutParams()).topMargin);
    }
}
