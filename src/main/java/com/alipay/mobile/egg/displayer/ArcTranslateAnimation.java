package com.alipay.mobile.egg.displayer;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves from one point to another along an arc: a quadratic curve whose control point is the end's
 * x at the start's y, so an egg drifts sideways first and then falls. The values are typed as in
 * TranslateAnimation (ABSOLUTE, RELATIVE_TO_SELF, RELATIVE_TO_PARENT).
 */
public class ArcTranslateAnimation extends Animation {
    private final int fromXType;
    private final float fromXValue;
    private final int toXType;
    private final float toXValue;
    private final int fromYType;
    private final float fromYValue;
    private final int toYType;
    private final float toYValue;
    private float fromX;
    private float toX;
    private float fromY;
    private float toY;

    public ArcTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                                 int fromYType, float fromYValue, int toYType, float toYValue) {
        this.fromXType = fromXType;
        this.fromXValue = fromXValue;
        this.toXType = toXType;
        this.toXValue = toXValue;
        this.fromYType = fromYType;
        this.fromYValue = fromYValue;
        this.toYType = toYType;
        this.toYValue = toYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
        toX = resolveSize(toXType, toXValue, width, parentWidth);
        fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
        toY = resolveSize(toYType, toYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float rest = 1 - interpolatedTime;
        float x = rest * rest * fromX + 2 * rest * interpolatedTime * toX + interpolatedTime * interpolatedTime * toX;
        float y = rest * rest * fromY + 2 * rest * interpolatedTime * fromY + interpolatedTime * interpolatedTime * toY;
        t.getMatrix().setTranslate(x, y);
    }
}
