package com.alipay.mobile.commonui.widget.keyboard;

/**
 * Decides, when the keyboard shows, whether its OK (enter) keys take touches; it overrides the
 * field's own flag (APSafeEditText.setOnShowEnableOk).
 */
public interface OkButtonCallback {

    boolean isEnable();
}
