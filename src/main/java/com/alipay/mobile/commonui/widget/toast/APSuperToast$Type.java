package com.alipay.mobile.commonui.widget.toast;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * This is where you can specify how the SuperToast will be displayed.
 *
 */
public enum APSuperToast$Type {
         /**
          * Reordering these constants changes their ordinal values and the order values() returns.
          */
         STANDARD, 
         PROGRESS, 
         PROGRESS_HORIZONTAL, 
         BUTTON;

    APSuperToast$Type() {
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
