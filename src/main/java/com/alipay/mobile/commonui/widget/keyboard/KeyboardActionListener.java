package com.alipay.mobile.commonui.widget.keyboard;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * onAction carries no arguments, so implementers get no key or text.
 */
public interface KeyboardActionListener {
    // always String.class; keeps a reference to ClassVerifier
    Class HACKBYTE_CLASS = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    /**
     * method which will be called on keyboard action
     */
    void onAction();
}
