/*
 * Exercises the two search bars from the example screen by setting text and clicking views
 * directly, then reading back their text, tags, button visibility and callback counts. The tag bar
 * reports changes through a three-method callback, and the test counts its start and end calls to
 * pin down how many changes a clear produces. The plain search bar is checked for its clear button
 * following the text and for a tap revealing its search button.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search bars: tags added and cleared, content callbacks, clear and search buttons. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
    }

    @Test
    public void tagSearchBarClearsTextAndTagsAndReportsTheContent() {
        APSocialTagSearchBar bar = (APSocialTagSearchBar) activity.findViewById(R.id.example_tag_bar);
        final int[] calls = new int[2];
        // Slot 0 counts onStart and slot 1 counts onEnd; onCancel is not counted.
        bar.setOnSearchContentChangeListener(new ViewActionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnd() {
                calls[1]++;
            }

            @Override
            public void onStart() {
                calls[0]++;
            }
        });
        assertEquals("搜索", bar.getSearchInputEdit().getHint().toString());

        // Two tags with distinct keys, both removed by the later clear.
        bar.addTag("sh", "上海");
        bar.addTag("bj", "北京");
        bar.getSearchInputEdit().setText("人民广场");
        // Clicking the input is what fires onStart, and it does so exactly once.
        bar.getSearchInputEdit().performClick();
        assertEquals("人民广场", bar.getSearchInputEdit().getText().toString());
        assertEquals(View.VISIBLE, bar.getClearButton().getVisibility());
        assertEquals(1, calls[0]);

        // One click empties the text and removes every tag.
        bar.getClearButton().performClick();

        assertEquals("", bar.getSearchInputEdit().getText().toString());
        assertTrue(bar.getTags().isEmpty());
        assertEquals(View.GONE, bar.getClearButton().getVisibility());
        // One change for the text typed, one for the text cleared, one per tag removed.
        assertEquals(4, calls[1]);
    }

    @Test
    public void searchBarClearButtonFollowsTheTextAndATapOffersTheSearchButton() {
        APSearchBar bar = (APSearchBar) activity.findViewById(R.id.example_search_bar);
        View clear = bar.findViewById(R.id.btn_search_bar_clear);

        // Setting text alone makes the clear button visible, with no click or focus needed.
        bar.getmSearchBarInputBox().setText("陆家嘴");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clicking clear empties the input and hides the clear button again.
        clear.performClick();
        assertEquals("", bar.getmSearchBarInputBox().getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // Tapping the input reveals the search button.
        bar.getmSearchBarInputBox().performClick();
        assertEquals(View.VISIBLE, bar.getSearchButton().getVisibility());
    }
}
