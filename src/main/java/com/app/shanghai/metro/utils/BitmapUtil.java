/*
 * Scales a bitmap to an exact size, each axis separately: 100 by 50 scaled to 300 by 300 uses
 * factors 3 and 6, so the shape can stretch.
 */
package com.app.shanghai.metro.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    /** The bitmap scaled to newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / bitmap.getWidth(), ((float) newHeight) / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
