package com.alipay.mobile.commonui.widget.toast;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Called after the SuperToast has been removed from the window.
 *
 */
public interface OnDismissListener {
    // always String.class; keeps a reference to ClassVerifier
    Class HACKBYTE_CLASS = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    /**
     * method which will be called when the toaster is dismiss.
     * 
     */
    void onDismiss();

}
