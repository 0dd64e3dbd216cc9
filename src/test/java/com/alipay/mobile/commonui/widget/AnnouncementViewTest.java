/*
 * Inflates the example screen layout to get a real banner with its content text and right icon,
 * then calls show with different flag sets and advances the looper clock. The countdown test
 * checks that #cdtime# is replaced each second by the seconds left and that the banner goes GONE
 * when they run out. The second test covers a delayed show and closing by the icon.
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
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The announcement banner: counts its hover time down, hides itself, and closes by its icon. Its
 * package is instrumented so that its clock (System.currentTimeMillis) follows the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.alipay.mobile.commonui.widget")
public class AnnouncementViewTest {

    private APAnnouncementView banner;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
        banner = (APAnnouncementView) activity.findViewById(R.id.example_announcement);
    }

    private String text() {
        return ((APTextView) banner.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void countdownShowsTheSecondsLeftAndHidesAtTheEnd() {
        banner.setAnnouncement("#cdtime#秒后关闭");
        // 3 is the countdown in seconds and 0 the delay, so the banner shows at once with 3.
        banner.show(APAnnouncementView.FLAG_AUTO_HIDE | APAnnouncementView.FLAG_COUNTDOWN, 3, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("3秒后关闭", text());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2秒后关闭", text());
        // After 3 s in all, the count is used up and auto-hide sets the banner to GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, banner.getVisibility());

        // a percent sign in the text is shown as it is
        banner.setAnnouncement("限时8%优惠，#cdtime#秒后关闭");
        // Showing the same banner again restarts the countdown from 3 with the new text.
        banner.show(APAnnouncementView.FLAG_AUTO_HIDE | APAnnouncementView.FLAG_COUNTDOWN, 3, 0);
        assertEquals("限时8%优惠，3秒后关闭", text());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("限时8%优惠，2秒后关闭", text());
    }

    @Test
    public void delayedBannerClosesByItsIconAndTellsTheCallback() {
        final boolean[] closed = {false};
        banner.setCallBack(new AnnouncementCallback() {
            @Override
            public void onClose() {
                closed[0] = true;
            }

            @Override
            public void onClick() {
            }
        });
        banner.setAnnouncement("末班车时间调整");
        // The countdown is 0 and the delay 500 ms, so the banner stays GONE until the delay has
        // passed.
        banner.show(APAnnouncementView.FLAG_CLICK_CLOSE, 0, 500);
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With FLAG_CLICK_CLOSE, a click on the right icon hides the banner and calls onClose.
        banner.findViewById(R.id.right_icon).performClick();
        assertTrue(closed[0]);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
