/*
 * Wraps another drawable. Each draw samples the animation at the current animation time, applies
 * its matrix to the canvas, draws the wrapped drawable and then restores the canvas. Alpha, color
 * filter and opacity pass straight to the wrapped drawable; with a null animation it is drawn
 * unmoved and counts as ended.
 */
package com.alipay.mobile.egg.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * A drawable drawn where its animation has moved it: each draw applies the animation's
 * transformation at the current time.
 */
public class AnimateDrawable extends Drawable {
    private final Drawable drawable;
    private final Animation animation;
    private final Transformation transformation = new Transformation();

    public AnimateDrawable(Drawable drawable, Animation animation) {
        this.drawable = drawable;
        this.animation = animation;
    }

    public boolean hasEnded() {
        // A null animation counts as ended, so a caller that drops ended drawables drops one
        // without an animation too.
        return animation == null || animation.hasEnded();
    }

    public void startAnimationNow() {
        if (animation != null) {
            animation.startNow();
        }
    }

    public void stopAnimationNow() {
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to the saved count keeps the animation's matrix out of later drawing on the
        // same canvas.
        int count = canvas.save();
        if (animation != null) {
            // Sampling here is also what makes the animation report ended once its time has
            // passed; a started animation that is never drawn only ends when cancelled.
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
            canvas.concat(transformation.getMatrix());
        }
        drawable.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
