/*
 * Supplies the mask that MaskImage asks for through createMask: a transparent bitmap of the
 * requested size that holds one black, anti-aliased circle.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Image view that shows its image cut to the largest circle that fits the view.
 */
public class APCircleImageView extends MaskImage {

    public APCircleImageView(Context context) {
        super(context);
    }

    public APCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The radius is half the shorter side, so a 200×120 mask gets a circle centred at (100,
        // 60) with radius 60 that touches only the top and bottom edges.
        new Canvas(mask).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return mask;
    }
}
