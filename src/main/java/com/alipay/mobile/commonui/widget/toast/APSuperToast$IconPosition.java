package com.alipay.mobile.commonui.widget.toast;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * This is where you can specify where the icon is located in the SuperToast.
 *
 */
public enum APSuperToast$IconPosition {
         /**
          * Reordering these constants changes their ordinal values and the order values() returns.
          */
         LEFT, 
         RIGHT, 
         TOP, 
         BOTTOM;

    APSuperToast$IconPosition() {
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
