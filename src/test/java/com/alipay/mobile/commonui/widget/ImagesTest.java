/*
 * Renders views from the example screen into ARGB bitmaps and reads single pixels, so shapes and
 * colours are checked by what is actually drawn. The NATIVE graphics mode makes Robolectric draw
 * real pixels on the canvas. The reference-counting bitmap drawable is tested directly, with no
 * view involved.
 */
package com.alipay.mobile.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Masked images, the self-drawn icons and the self-recycling bitmap, drawn with native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ap_example_screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs a laid-out view: with a width or height of 0, createBitmap throws, which is why setUp
     * idles the main looper first.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void roundedAndCircleImagesCutTheirCorners() {
        Bitmap rounded = render(activity.findViewById(R.id.example_rounded_image));
        // Pixel (0, 0) lies outside the rounded corner and stays transparent, while (10, 0) on the
        // top edge is already past the curve and opaque.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.parseColor("#12B7F5"), rounded.getPixel(32, 32));
        assertEquals(255, Color.alpha(rounded.getPixel(10, 0)));

        Bitmap circle = render(activity.findViewById(R.id.example_circle_image));
        // For the circle, (10, 0) on the top edge is still outside the round shape and stays
        // transparent, while the centre carries the fill colour.
        assertEquals(0, Color.alpha(circle.getPixel(10, 0)));
        assertEquals(Color.parseColor("#1AAD19"), circle.getPixel(32, 32));
    }

    @Test
    public void selfDrawnIconIsACrossOrAChevron() {
        APAnnouncementView banner = (APAnnouncementView) activity.findViewById(R.id.example_announcement);
        banner.setAnnouncement("通知");
        // The banner is shown with FLAG_CLICK_CLOSE, and the looper is idled so its right icon is
        // laid out before it is rendered.
        banner.show(APAnnouncementView.FLAG_CLICK_CLOSE, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        APSelfDrawIconButton icon = (APSelfDrawIconButton) banner.findViewById(R.id.right_icon);
        // 12 px square: the cross runs through the corner pixel (2, 2), the chevron points at (8, 6).
        assertTrue(Color.alpha(render(icon).getPixel(2, 2)) > 0);

        // Type 1 switches the icon from the cross to the chevron, so the corner pixel must then be
        // empty and the chevron's tip drawn.
        icon.setType(1);
        Bitmap chevron = render(icon);
        assertEquals(0, Color.alpha(chevron.getPixel(2, 2)));
        assertTrue(Color.alpha(chevron.getPixel(8, 6)) > 0);
    }

    @Test
    public void countingDrawableRecyclesItsBitmapOnlyAfterItWasShown() {
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CountingBitmapDrawable drawable = new CountingBitmapDrawable(activity.getResources(), shown);
        // Two shows and then two hides: the first hide leaves one show still counted, so the
        // bitmap survives; the second brings the count to zero and recycles it.
        drawable.updateDisplayState(true);
        drawable.updateDisplayState(true);
        drawable.updateDisplayState(false);
        assertFalse(shown.isRecycled());
        drawable.updateDisplayState(false);
        assertTrue(shown.isRecycled());

        Bitmap neverShown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A hide with no earlier show must not recycle, because the count never rose above zero.
        new CountingBitmapDrawable(activity.getResources(), neverShown).updateDisplayState(false);
        assertFalse(neverShown.isRecycled());
    }
}
