package com.alipay.mobile.commonui.widget.keyboard;

/**
 * The host of the secure keyboard, held in APKeyboard.sHost. Nothing in the project sets one.
 */
public interface KeyboardHost {
}
