package com.alipay.mobile.commonui.widget;

/**
 * Told when the user closes an APAnnouncementView with its close icon, or taps the banner.
 */
public interface AnnouncementCallback {
    void onClose();

    void onClick();
}
