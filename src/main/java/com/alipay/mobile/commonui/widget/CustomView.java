/*
 * A RelativeLayout that paints its background in one of two colors according to its enabled state.
 * The animation callbacks set and clear a flag that onDraw reads to keep repainting while an
 * animation runs.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {

    /**
     * Disabled color.
     */
    int disabledColor;
    /**
     * Enabled color.
     */
    int enabledColor;

    /**
     * whether cell is highlighted or not
     */
    public boolean highlighted;

    /**
     * Toggle enabled / disabled.
     */
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The superclass records the new state first. This class never assigns either color, so
        // both stay 0 unless other code in the package sets them.
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(disabledColor);
        }
        invalidate();
    }

    boolean animating;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onAnimationStart()
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onAnimationEnd()
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Invalidating from inside onDraw schedules another draw, so the view repaints every frame
        // until onAnimationEnd clears the flag.
        if (animating) {
            invalidate();
        }
    }

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
