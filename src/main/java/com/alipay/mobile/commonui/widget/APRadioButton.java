/*
 * A RadioButton subclass whose two constructors forward to RadioButton unchanged, for use from
 * code or XML.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class APRadioButton extends RadioButton {
    public APRadioButton(Context context) {
        super(context);
    }

    public APRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
