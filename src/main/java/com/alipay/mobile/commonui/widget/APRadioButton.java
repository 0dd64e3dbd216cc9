package com.alipay.mobile.commonui.widget;

import android.widget.RadioButton;

public class APRadioButton extends RadioButton {
    /**
     * Protected: only this package or subclasses can call it. It passes a null Context.
     */
    protected APRadioButton() {
        super(null);
    }
}
