package com.alipay.mobile.commonui.widget.showregion;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * onResize receives no sizes; read them from the view if needed.
 */
public interface OnSizeChangedListener {
    // always String.class; keeps a reference to ClassVerifier
    Class HACKBYTE_CLASS = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    /**
     * the listener will be called on layout size changed
     */
    void onResize();
}
