package com.alipay.mobile.commonui.widget;

import android.widget.RadioGroup;

public class APRadioGroup extends RadioGroup {
    /**
     * Protected: only this package or subclasses can call it. It passes a null Context.
     */
    protected APRadioGroup() {
        super(null);
    }
}
