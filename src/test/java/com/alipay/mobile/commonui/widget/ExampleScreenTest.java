/*
 * Builds a Robolectric activity, inflates the example screen layout into it, and drives several
 * widgets found by id: it sets the title, tab labels, table texts and a tag, clicks the third tab,
 * and checks what each widget reports. Every lookup depends on setContentView having run first,
 * and each cast fails with ClassCastException if a layout id maps to a different widget type.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.mobile.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README example: the library's example screen inflates from the 0x25 bundle and its widgets work together. */
@RunWith(RobolectricTestRunner.class)
public class ExampleScreenTest {

    @Test
    public void exampleScreenInflatesAndItsWidgetsWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);

        APTitleBar titleBar = (APTitleBar) activity.findViewById(R.id.example_title_bar);
        titleBar.setTitleText("常用控件");
        final APSwitchTab tabs = (APSwitchTab) activity.findViewById(R.id.example_switch_tab);
        tabs.resetTabView(new String[] {"全部", "地铁", "公交"});
        // The listener passes the clicked position to setCurrentSelTab, so the click on child 2
        // below is expected to make getCurrentSelTab return 2.
        tabs.setTabSwitchListener(new APSwitchTab.TabSwitchListener() {
            @Override
            public void onTabClick(int position, android.view.View view) {
                tabs.setCurrentSelTab(position);
            }
        });
        APTableView table = (APTableView) activity.findViewById(R.id.example_table);
        table.setLeftText("线路");
        table.setRightText("1号线");
        APSocialTagSearchBar tagBar = (APSocialTagSearchBar) activity.findViewById(R.id.example_tag_bar);
        tagBar.addTag("sh", "上海");

        // The test never calls setTitle, so this expects the title bar's text to reach the
        // activity title.
        assertEquals("常用控件", activity.getTitle().toString());
        ((android.view.ViewGroup) tabs.findViewById(R.id.tabs)).getChildAt(2).performClick();
        assertEquals(2, tabs.getCurrentSelTab());
        assertEquals("1号线", table.getRightTextView().getText().toString());
        assertEquals(1, tagBar.getTags().size());
        assertTrue(activity.findViewById(R.id.example_font_slider) instanceof FontSizeSlider);
    }
}
