package com.alipay.mobile.commonui.widget.toast;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Window animations the SuperToast can use.
 */
public enum APSuperToast$Animations {
         /**
          * getAnimationStyle maps FLYIN, SCALE and POPUP to platform styles; FADE falls through to
          * Animation_Toast.
          */
         FADE, 
         FLYIN, 
         SCALE, 
         POPUP;

    APSuperToast$Animations() {
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
