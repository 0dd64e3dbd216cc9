package com.alipay.mobile.base.commonbiz.api;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Ids in this class run consecutively from 570556416.
 */
public final class R$drawable {
    public static final int location = 570556416;
    public static final int marker = 570556417;

    public R$drawable() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
