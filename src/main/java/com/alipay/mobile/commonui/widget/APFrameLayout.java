/*
 * A FrameLayout subclass whose three constructors pass the context, attributes and default style
 * straight to FrameLayout. It lays out children exactly as FrameLayout does, so it can stand in
 * for FrameLayout in any layout.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;

public class APFrameLayout extends FrameLayout {
    public APFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public APFrameLayout(Context context) {
        super(context);
    }
}
