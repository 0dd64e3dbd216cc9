package com.alipay.android.phone.mobilecommon.multimedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Stand-in for the multimedia API's image cutter: decodes an image and scales it to cover the
 * given size, cutting off what overhangs evenly on both sides.
 */
public class FalconImageProxy {

    public static Bitmap cutImage_backgroud(InputStream in, int width, int height) {
        Bitmap source = BitmapFactory.decodeStream(in);
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cutWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cutHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cutWidth) / 2,
                (source.getHeight() - cutHeight) / 2, cutWidth, cutHeight);
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }
}
