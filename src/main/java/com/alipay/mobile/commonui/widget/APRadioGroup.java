/*
 * A RadioGroup subclass whose two constructors forward to RadioGroup unchanged, for use from code
 * or XML.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class APRadioGroup extends RadioGroup {
    public APRadioGroup(Context context) {
        super(context);
    }

    public APRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
