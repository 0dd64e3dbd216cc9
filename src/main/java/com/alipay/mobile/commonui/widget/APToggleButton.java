/*
 * Subclasses the platform ToggleButton without changing its behaviour; each constructor only
 * forwards to the matching superclass constructor.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ToggleButton;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Toggle button.
 *
 */
public class APToggleButton extends ToggleButton {

    public APToggleButton(Context context) {
        super(context);
        // Boolean.FALSE unboxes to false, so this block never executes; it only references
        // ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
