/*
 * Checks the home title bar and APTitleBar from the example screen by setting titles and buttons
 * and reading back visibility and text. The home bar's search button gives way once a title is
 * set, and its back button finishes the activity. APTitleBar passes its title on to the activity,
 * shows and hides its loading view around idles, and forwards clicks on the generic button.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home title bar and APTitleBar: titles, buttons, loading indicator and the back button. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
    }

    @Test
    public void homeTitleBarSwitchesBetweenSearchAndTitleAndItsBackButtonLeaves() {
        APHomeTitleBar bar = (APHomeTitleBar) activity.findViewById(R.id.example_home_title_bar);
        // Before any title is set, the home bar shows its search button.
        assertEquals(View.VISIBLE, bar.getSearchButton().getVisibility());

        bar.setTitle("首页");
        // A text right button shows the button container and hides the image button.
        bar.setRightButtonText("更多");

        assertEquals(View.GONE, bar.getSearchButton().getVisibility());
        assertEquals("首页", bar.getTitle().getText().toString());
        assertEquals(View.VISIBLE, bar.getRightButtonContainer().getVisibility());
        assertEquals(View.GONE, bar.getRightImgButton().getVisibility());
        bar.getmBackButton().performClick();
        // The back button finishes the hosting activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarGivesItsTitleToTheActivityAndShowsItsLoadingView() {
        APTitleBar bar = (APTitleBar) activity.findViewById(R.id.example_title_bar);
        final boolean[] clicked = {false};
        bar.setTitleText("选择城市");
        bar.setGenericButtonIconResource(R.drawable.titlebar_more_normal);
        // A lambda sets an array slot, because captured locals must be effectively final.
        bar.setGenericButtonListener(v -> clicked[0] = true);
        View loading = activity.findViewById(R.id.title_bar_progress);

        bar.startProgressBar();
        // Visibility is checked only after idling, since the progress change may be posted to the
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        bar.stopProgressBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());

        // setTitleText also sets the activity's own title.
        assertEquals("选择城市", activity.getTitle().toString());
        bar.getGenericButton().performClick();
        assertTrue(clicked[0]);
    }
}
