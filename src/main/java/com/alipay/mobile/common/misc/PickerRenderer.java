/*
 * Supplies the text an APNumberPicker shows; getText receives no value, so implementations must
 * track it themselves.
 */
package com.alipay.mobile.common.misc;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 显示内容渲染器
 * 
 */
public interface PickerRenderer {
    Class TYPE = Boolean.TRUE ? String.class : ClassVerifier.class;

    /**
     * 返回显示内容
     */
    String getText();
    
}
