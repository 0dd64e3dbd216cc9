/*
 * Checks, under Robolectric, which drawable an ImageView holds after d's onResourceReady is handed
 * a GlideBitmapDrawable, once in a square view and once in a wide one.
 */
package com.bumptech.glide.request.b;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The animated-image target shows what Glide gives it, squared in a square view. */
@RunWith(RobolectricTestRunner.class)
public class dTest {

    /**
     * Measuring with EXACTLY specs and then laying out gives the view a real width and height; a
     * view never laid out reports zero for both.
     */
    private ImageView view(int width, int height) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    private GlideBitmapDrawable drawable(int width, int height) {
        // Wraps a fresh ARGB_8888 bitmap of the given size, so the image's proportions are set by
        // the two arguments alone.
        return new GlideBitmapDrawable(RuntimeEnvironment.getApplication().getResources(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void aSquareImageInASquareViewIsSquaredAndOthersShowAsTheyAre() {
        ImageView square = view(100, 100);
        // A 60x60 image into a 100x100 view: the view is expected to hold a SquaringDrawable
        // afterwards.
        new d(square).onResourceReady(drawable(60, 60), null);
        assertTrue(square.getDrawable() instanceof SquaringDrawable);

        ImageView wide = view(200, 100);
        GlideBitmapDrawable image = drawable(60, 60);
        new d(wide).onResourceReady(image, null);
        // A 200x100 view is not square, so the very same 60x60 drawable object is expected;
        // assertSame checks identity, not equality.
        assertSame(image, wide.getDrawable());
    }
}
