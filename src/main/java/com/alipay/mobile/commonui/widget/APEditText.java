/*
 * An EditText subclass with no behaviour of its own; each constructor only forwards its arguments
 * to the matching EditText constructor.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Proxy of EditText for user. */
public class APEditText extends EditText {

    public APEditText(Context context) {
        super(context);
    }

    public APEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
