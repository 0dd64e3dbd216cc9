package com.alipay.mobile.commonui.widget;

/**
 * Told by a password box 100 ms after each change of its input; the box's getEditText() holds the
 * text.
 */
public interface PwdInputListener {

    void afterInputChanged();
}
