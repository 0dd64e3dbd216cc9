/*
 * Tests BannerView auto-scroll by running Robolectric's paused main looper, where each idleFor
 * moves the clock forward and runs the page turns posted in that time. The single test loads three
 * banners and checks two ordinary steps forward. It then checks the jump from near the end of the
 * pager's range back to the adapter's middle. Last, it checks that stopAutoScroll stops further
 * turns.
 */
package com.alipay.mobile.beehive.compositeui.banner.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The banner turns a page per interval and, near the end of its loop, jumps back to the middle. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void autoScrollAdvancesAndWrapsToTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        banner.setBanners(Arrays.<Drawable>asList(new ColorDrawable(0xFFE53935), new ColorDrawable(0xFF43A047),
                new ColorDrawable(0xFF1E88E5)));
        // count and start are read before auto-scroll begins, so later positions are checked
        // against them; the start page must be a multiple of three, the number of banners given.
        int count = banner.mPager.getAdapter().getCount();
        int start = banner.mPager.getCurrentItem();
        assertEquals(0, start % 3);

        banner.setInterval(1000);
        banner.startAutoScroll();
        // Each idle of exactly one interval should produce exactly one page turn, so the pager
        // reads start + 1 and then start + 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(start + 1, banner.mPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(start + 2, banner.mPager.getCurrentItem());

        // Jumping without animation to the second-to-last page sets up the wrap: the next turn
        // lands on count / 2 rather than count - 1, for example page 150 if count were 300.
        banner.mPager.setCurrentItem(count - 2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(count / 2, banner.mPager.getCurrentItem());

        // After stopping, three whole intervals pass and the position must still be count / 2.
        banner.stopAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(count / 2, banner.mPager.getCurrentItem());
    }
}
