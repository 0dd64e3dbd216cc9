/*
 * Two callbacks: the code is usable and shown, or a default image replaces it.
 */
package com.quavevo.xmbrtlib.listener;

/**
 * 二维码显示状态：可用，或显示默认图
 */
public interface OnQrCodeVisibleChangeListener {
    void onQrCodeVisible();

    void onQrCodeShowDefault();
}
