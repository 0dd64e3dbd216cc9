/*
 * Inflates the example screen and fetches two boxes before each test, a line-style phone box and a
 * plain name box, then idles the looper so both are laid out. The tests work through each box's
 * own EditText and check the clear button, digit grouping under a length filter, the focus line
 * drawable, the style a box takes from its place in a group, and caret placement on the first
 * touch.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Input boxes: clear button, formatter under the length limit, focus line, and styles by place in a group. */
@RunWith(RobolectricTestRunner.class)
public class InputBoxTest {

    private Activity activity;
    private APLineInputBox phone;
    private APInputBox name;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
        phone = (APLineInputBox) activity.findViewById(R.id.example_phone);
        name = (APInputBox) activity.findViewById(R.id.example_name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearButtonShowsWithTextAndFocusAndClearsTheText() {
        final boolean[] told = {false};
        // told records whether the clear listener ran in addition to the box's own clearing.
        name.setClearButtonClickListener(v -> told[0] = true);
        View clear = name.findViewById(R.id.clearButton);
        assertEquals("姓名", name.getEtContent().getHint().toString());

        // Focus comes before the text, because the clear button is expected to show only with both
        // text and focus.
        name.requestFocus();
        name.getEtContent().setText("张三");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();

        assertEquals("", name.getInputedText());
        assertEquals(View.GONE, clear.getVisibility());
        assertTrue(told[0]);
    }

    @Test
    public void formatterGroupsTheDigitsWithinTheLengthLimit() {
        phone.getEtContent().setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        phone.setTextFormatter(new TextFormatter(phone.getEtContent(), 3, 4, 4));

        // Seven digits in groups of 3 and then 4 give "138 1234".
        phone.getEtContent().setText("1381234");
        assertEquals("138 1234", phone.getInputedText());
        // The limit counts the spaces: 11 digits grouped are 13 characters, cut to 12.
        phone.getEtContent().setText("13812345678");
        assertEquals("138 1234 567", phone.getInputedText());
    }

    @Test
    public void lineBoxTurnsItsLineBlueOnFocusAndGroupStylesFollowPlaces() {
        // onFocusChange is called directly rather than by moving focus, and each call swaps the
        // background between the blue and the normal line drawable.
        phone.setLineStyle(1);
        phone.onFocusChange(phone.getEtContent(), true);
        assertEquals(R.drawable.input_box_line_blue, shadowOf(phone.getBackground()).getCreatedFromResId());
        phone.onFocusChange(phone.getEtContent(), false);
        assertEquals(R.drawable.input_box_line_normal, shadowOf(phone.getBackground()).getCreatedFromResId());
        // The second and last box of the group is styled as the last one.
        assertEquals(18, name.inputBoxStyle);
    }

    @Test
    public void firstTouchFocusesTheBoxWithTheCaretAtTheEnd() {
        name.getEtContent().setText("张三");
        name.getEtContent().setSelection(0);
        long now = android.os.SystemClock.uptimeMillis();
        // A press at (1, 1) on the unfocused box should give it focus and move the caret from 0 to
        // the end, index 2 of the two-character text.
        name.getEtContent().dispatchTouchEvent(
                android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));

        assertTrue(name.getEtContent().hasFocus());
        assertEquals(2, name.getEtContent().getSelectionStart());
    }
}
