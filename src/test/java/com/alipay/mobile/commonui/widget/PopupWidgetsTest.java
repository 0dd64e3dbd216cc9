/*
 * Opens the pop-up menu and four kinds of dialog over an activity showing the example screen, taps
 * their rows or buttons, and checks both what was shown and what each listener received. Callbacks
 * are recorded in one-element arrays captured by the lambdas. findByText walks a dialog's view
 * tree to find a button by its label where no id is used.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The pop-up menu and the dialogs of the library: each shows its 0x25 layout and reports the choice made. */
@RunWith(RobolectricTestRunner.class)
public class PopupWidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
    }

    @Test
    public void popMenuShowsBadgesDimsTheScreenAndReportsTheTappedRow() {
        APTitleBar titleBar = (APTitleBar) activity.findViewById(R.id.example_title_bar);
        titleBar.setGenericButtonIconResource(R.drawable.titlebar_more_normal);
        PopMenuItem favourite = new PopMenuItem("收藏", R.drawable.share_logo_qq);
        HashMap<String, Object> badge = new HashMap<String, Object>();
        badge.put("badgeType", "msg_text");
        badge.put("badgeText", "5");
        // The extern parameters ask for a text badge reading 5 on the first row.
        favourite.setExternParam(badge);
        ArrayList<PopMenuItem> items = new ArrayList<PopMenuItem>();
        items.add(favourite);
        // The second item has a null icon, and its row is expected to hide the icon view.
        items.add(new PopMenuItem("发送给朋友", (android.graphics.drawable.Drawable) null));
        APPopMenu menu = new APPopMenu(activity, items);
        final int[] tapped = {-1};
        final boolean[] dismissed = {false};
        menu.setOnItemClickListener(index -> tapped[0] = index);
        menu.setOnDismissListener(() -> dismissed[0] = true);
        // The activity's content frame: its child count shows whether the menu has added a layer
        // over the screen.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

        menu.showAsDropDownRight(titleBar.getGenericButton());

        assertTrue(menu.getPopWindow().isShowing());
        // Two children while the menu is open, the example screen plus the added layer.
        assertEquals(2, content.getChildCount());
        LinearLayout rows = (LinearLayout) menu.getPopWindow().getContentView().findViewById(R.id.listView);
        TextView badgeText = (TextView) rows.getChildAt(0).findViewById(R.id.red_point_text);
        assertEquals(View.VISIBLE, badgeText.getVisibility());
        assertEquals("5", badgeText.getText().toString());
        // Child 2 of the rows container holds the second item, so the children are not one per
        // item; a tap on it is reported as index 1.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.item_icon).getVisibility());

        rows.getChildAt(2).performClick();

        assertEquals(1, tapped[0]);
        // Tapping a row dismisses the menu, runs the dismiss listener and removes the added layer,
        // leaving one child.
        assertFalse(menu.getPopWindow().isShowing());
        assertTrue(dismissed[0]);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void listDialogShowsTitleAndSelectedMarkAndReportsThePosition() {
        ArrayList<PopMenuItem> items = new ArrayList<PopMenuItem>();
        items.add(new PopMenuItem("地铁"));
        PopMenuItem selected = new PopMenuItem("公交");
        // Marks the second item as selected, so its row is expected to show the state mark.
        selected.setType(APListPopDialog.TYPE_IS_SELECTED);
        items.add(selected);
        APListPopDialog dialog = new APListPopDialog("出行方式", items, activity);
        final int[] chosen = {-1};
        dialog.setOnItemClickListener(pos -> chosen[0] = pos);

        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.list_title).getVisibility());
        ListView list = (ListView) dialog.findViewById(R.id.dialog_listView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("公交", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_state).getVisibility());
        // A click at position 1 should report 1 and close the dialog.
        list.performItemClick(row, 1, 1);
        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeDialogCallsTheListenerOfTheButtonTapped() {
        APNoticePopDialog dialog = new APNoticePopDialog(activity, "提示", "确定删除吗？", "确定", "取消");
        final boolean[] positive = {false};
        final boolean[] negative = {false};
        // The casts pick which listener interface each lambda implements.
        dialog.setPositiveListener((APNoticePopDialog.OnClickPositiveListener) () -> positive[0] = true);
        dialog.setNegativeListener((OnNegativeClickListener) () -> negative[0] = true);

        dialog.show();
        // The button is found by its label, since the test looks it up without an id.
        findByText(dialog.getWindow().getDecorView(), "确定").performClick();

        assertTrue(positive[0]);
        assertFalse(negative[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogShowsTheMessageSetBeforeIt() {
        APGenericProgressDialog dialog = new APGenericProgressDialog(activity);
        // The message is set before show and must still appear once the dialog's views exist.
        dialog.setMessage("加载中");
        dialog.setProgressVisiable(true);
        dialog.show();
        assertEquals("加载中", dialog.getMessageView().getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.progress).getVisibility());

        APGenericProgressDialog silent = new APGenericProgressDialog(activity);
        silent.show();
        // A dialog with no message and no progress call shows neither view.
        assertEquals(View.GONE, silent.getMessageView().getVisibility());
        assertEquals(View.GONE, silent.findViewById(android.R.id.progress).getVisibility());
    }

    @Test
    public void alertDialogConfirmDismissesAndCancelCancels() {
        final int[] clicks = new int[2];
        final boolean[] cancelled = {false};
        APAlertDialog dialog = new APAlertDialog(activity, "提示", "退出登录？", "退出", v -> clicks[0]++, "取消", v -> clicks[1]++);
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        dialog.show();
        // Cancel runs its click listener and is expected to cancel the dialog as well, firing the
        // cancel listener once the looper is idled.
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[1]);
        assertTrue(cancelled[0]);

        // The same dialog is shown again to test the confirm button, which runs its listener and
        // dismisses.
        dialog.show();
        Button confirm = (Button) dialog.findViewById(R.id.ensure);
        assertEquals("退出", confirm.getText().toString());
        confirm.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search in child order: returns the first TextView whose text equals the label,
     * or null if none does; buttons match too, since Button extends TextView.
     */
    static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
