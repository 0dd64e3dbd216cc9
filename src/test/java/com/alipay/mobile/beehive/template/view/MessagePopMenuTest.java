/*
 * Shows a pop menu of two message rows under an anchor and inspects the rows its ListView adapter
 * builds. The first row has an icon and three option labels; the second has neither, but carries a
 * rightIcon entry in extInfo. Labels are placed two per button child, so three labels make two
 * children with the last right slot hidden. A click reports the row index and the label's index in
 * optionBtn.
 */
package com.alipay.mobile.beehive.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.template.model.MessagePopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The message pop menu shows its rows with paired option buttons; a button click names row and button. */
@RunWith(RobolectricTestRunner.class)
public class MessagePopMenuTest {

    @Test
    public void rowsShowTheirItemsAndOptionClicksNameRowAndButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        // A fixed 100 by 40 anchor gives showAsDropDown a sized view to attach to.
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(root);

        MessagePopItem notice = new MessagePopItem();
        notice.title = "Line 2 delayed";
        notice.content = "About 10 minutes";
        notice.icon = new ColorDrawable(0xFFE53935);
        // With two slots per child, labels 0 and 1 fill child 0, and label 2, Later, is the left
        // button of child 1.
        notice.optionBtn = new ArrayList<String>(Arrays.asList("Detour", "Ignore", "Later"));
        MessagePopItem plain = new MessagePopItem();
        plain.title = "Ride record";
        // The rightIcon entry makes the row show its right container, which is checked below; the
        // file at this path is not created in this test.
        plain.extInfo = Collections.singletonMap("rightIcon", activity.getCacheDir() + "/badge.png");
        MessagePopMenu menu = new MessagePopMenu(activity, Arrays.asList(notice, plain));
        // -1 marks that no click has happened yet, so a real report of row 0 can be told apart
        // from it.
        final int[] clicked = {-1, -1};
        menu.setOnItemOptionsClickListener(new MessagePopMenu.OnItemOptionsClickListener() {
            @Override
            public void onItemOptionsClick(int position, int btnIndex) {
                clicked[0] = position;
                clicked[1] = btnIndex;
            }
        });
        menu.showAsDropDown(anchor);
        assertTrue(menu.isShowing());

        // Robolectric tracks the last popup window shown, and that window's content view is the
        // menu's ListView.
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // getView is called directly with no convertView, so each call builds a fresh row.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Line 2 delayed", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Row 0 hides its divider and row 1 shows it, as checked further down.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.divider).getVisibility());
        ViewGroup buttons = (ViewGroup) first.findViewById(R.id.btn_container);
        assertEquals(2, buttons.getChildCount());
        TextView later = (TextView) buttons.getChildAt(1).findViewById(R.id.left_btn);
        assertEquals("Later", later.getText().toString());
        assertEquals(View.INVISIBLE, buttons.getChildAt(1).findViewById(R.id.right_btn).getVisibility());
        // The left button of child 1 reports btnIndex 2, which is child 1 times two plus left slot
        // 0.
        later.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(2, clicked[1]);

        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, second.findViewById(R.id.divider).getVisibility());
        // A row with no icon drawable hides its icon view, and a row with no options hides the
        // whole button container.
        assertEquals(View.GONE, second.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.right_container).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.btn_container).getVisibility());

        menu.dismiss();
        assertTrue(!menu.isShowing());
    }
}
