package com.alipay.mobile.base.commonbiz.api;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public final class R$layout {
    /**
     * The only id in this class.
     */
    public static final int activity_h5map = 570621952;

    public R$layout() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
