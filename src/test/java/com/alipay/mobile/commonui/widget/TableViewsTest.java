/*
 * Checks table row widgets from the example screen: how left text yields to right text, the size
 * span put on emoji, where the new flag is anchored, and which lines and background a two-line row
 * shows. The class runs with native graphics so text measuring, and therefore ellipsizing, uses
 * real font metrics. Tests that depend on layout idle the main looper after setting text.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Table rows: the left text gives way to the right one, emoji sizing, the new flag, two-line rows.
 * Text is measured with real fonts (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
    }

    @Test
    public void leftTextIsCutOrHiddenToLeaveRoomForTheRightText() {
        APTableView table = (APTableView) activity.findViewById(R.id.example_table);
        String left = "上海轨道交通二号线浦东国际机场方向首末班车时刻";
        table.setLeftText(left);
        table.setRightText("首班5:30");
        // The left text is ellipsized only during layout, so the looper must run before the shown
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = table.getLeftTextView().getText().toString();
        // The shown text is the assertion message, so a failure prints what was actually
        // displayed.
        assertTrue(shown, shown.endsWith("…") && shown.length() < left.length());

        // A right text this long leaves no room at all, so the left view is hidden rather than cut
        // further.
        table.setRightText("首班五点三十分末班二十二点三十分全程约一小时二十分");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, table.getLeftTextView().getVisibility());
    }

    @Test
    public void emojiTableSizesItsEmoji() {
        APTableView table = (APTableView) activity.findViewById(R.id.example_table);
        // The two escapes form one surrogate pair, followed by ordinary text.
        table.setRightText("\uD83D\uDE87 地铁");
        Spanned text = (Spanned) table.getRightTextView().getText();
        AbsoluteSizeSpan[] spans = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        // Exactly one size span covers the emoji; the plain text after it gets none.
        assertEquals(1, spans.length);
        assertEquals(18, spans[0].getSize());
    }

    @Test
    public void newFlagIsCentredOnTheRightEdgeOfTheLeftText() {
        APListItemView item = (APListItemView) activity.findViewById(R.id.example_list_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getNewFlagView().getLayoutParams();
        // The flag is 8dp wide; at density 1 it starts 4 px before the text's right edge.
        assertEquals(R.id.table_left_text, params.getRules()[RelativeLayout.RIGHT_OF]);
        assertEquals(-4, params.leftMargin);
    }

    @Test
    public void rowsShowTheLinesSetAndTheirBackground() {
        APTableRowsView rows = (APTableRowsView) activity.findViewById(R.id.example_rows);
        rows.setTitleText("交通卡");
        rows.setContentAssistText("余额 20.00");
        // This test expects background type 17 to select table_square_top_selector.
        rows.setBackgroundType(17);

        assertEquals(View.VISIBLE, rows.getLine1Container().getVisibility());
        assertEquals("交通卡", rows.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, rows.getLine2Container().getVisibility());
        assertEquals(View.GONE, rows.getContentTextView().getVisibility());
        assertEquals(R.drawable.table_square_top_selector, shadowOf(rows.getBackground()).getCreatedFromResId());
    }
}
