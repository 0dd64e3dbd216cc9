package com.alipay.mobile.common.utils;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the mPaaS common utils' DensityUtil: dp/sp/px conversions, a view's offset within
 * its window, and the font sizes of the five font-size gears (gear 1 is the standard size).
 */
public class DensityUtil {

    /** Text sizes of the gears 0..4 relative to the standard size of gear 1. */
    private static final float GEAR_STEP = 0.125f;
    /** The standard font size in dp; getFontSize scales it. */
    private static final float STANDARD_FONT_SIZE = 16f;

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Font size in dp for a size given relative to the standard one (0.875 is 14 dp). */
    public static float getFontSize(float scale) {
        return STANDARD_FONT_SIZE * scale;
    }

    /** The size of text whose standard size is sp, at the given gear (0..4, standard 1). */
    public static float getTextSize(float sp, int gear) {
        return sp * (1f + (gear - 1) * GEAR_STEP);
    }

    public static boolean isValueEqule(float a, float b) {
        return Math.abs(a - b) < 0.01f;
    }

    /** Left of the view relative to its root view. */
    public static int getRelativeLeft(View view) {
        if (view.getParent() instanceof View && view.getParent() != view.getRootView()) {
            return view.getLeft() + getRelativeLeft((View) view.getParent());
        }
        return view.getLeft();
    }

    /** Top of the view relative to its root view. */
    public static int getRelativeTop(View view) {
        if (view.getParent() instanceof View && view.getParent() != view.getRootView()) {
            return view.getTop() + getRelativeTop((View) view.getParent());
        }
        return view.getTop();
    }
}
