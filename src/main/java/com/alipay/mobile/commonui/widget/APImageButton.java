/*
 * An ImageButton subclass whose three constructors pass the context, attributes and default style
 * to ImageButton unchanged. It gives a drop-in type, such as the one APHomeTitleBar casts its
 * found buttons to, while drawing and handling clicks as ImageButton does.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;

import com.alipay.android.hackbyte.ClassVerifier;

public class APImageButton extends ImageButton {
    public APImageButton(Context context) {
        super(context);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
