/*
 * Shrinks the text size in one step so that the current text fits a width. The width is the
 * measured width if there is one, otherwise the caller's value. `originalTextSize` holds the size
 * to restore when the text already fits.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Paint;
import android.util.TypedValue;

public class APAutoResizeTextView extends APTextView {

    private Paint paint;
    private float originalTextSize;

    public void setAutoTextSize(int w) {
        fitTextToWidth(w);
    }

    private void fitTextToWidth(int width) {
        float measuredTextWidth = paint.measureText(getText() + " ");// a trailing space is measured too
        // A measured width of 0 or less falls back to the argument.
        float viewWidth = getMeasuredWidth() > 0 ? getMeasuredWidth() : width;
        // With no usable width, the stored size is restored and nothing is divided.
        if (viewWidth == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            return;
        }

        if (measuredTextWidth > viewWidth) {
            // The 2 px margin makes the text a little narrower than the view. For example, text
            // 210 wide in a view 100 wide gives 2.12, so a size of 24 becomes about 11.3.
            float widthProportion = (measuredTextWidth + 2.0f) / viewWidth;
            float updateValue = getTextSize() / widthProportion;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, updateValue);
            if (viewWidth != 0) {
                // The shrunk size becomes the stored size, so the else branch later restores to
                // this value, not to the size from construction.
                originalTextSize = updateValue;
            }
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }
    }

    public APAutoResizeTextView(Context context) {
        this(context, null);
    }

    public APAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // `measureText` uses this paint, which reflects the current text size.
        paint = getPaint();
        originalTextSize = getTextSize();
    }

}
