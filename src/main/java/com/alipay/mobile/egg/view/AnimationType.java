package com.alipay.mobile.egg.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Enum ordinals follow this declaration order, so reordering the constants changes ordinal().
 */
public enum AnimationType
{
    BottomToTop,
    TopToBottom,
    LeftToRight,
    RightToLeft,
    None;
    
    private AnimationType() {
        // Never runs; only references ClassVerifier for class verification
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
