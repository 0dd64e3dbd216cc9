/*
 * Single-method callback: implementers get onTouchUp with no arguments.
 */
package com.alipay.mobile.beehive.template.view;

/**
 * 列表顶部手指抬起的回调
 */
public interface TouchListener {
    void onTouchUp();
}
