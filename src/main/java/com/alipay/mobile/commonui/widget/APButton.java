/*
 * A Button subclass that adds no behaviour of its own; each of its three constructors passes its
 * arguments straight to the matching Button constructor.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Proxy of Button for user. */
public class APButton extends Button {

    public APButton(Context context) {
        super(context);
    }

    public APButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
