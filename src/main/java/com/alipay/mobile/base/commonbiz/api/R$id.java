package com.alipay.mobile.base.commonbiz.api;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * The two ids here are consecutive, container first.
 */
public final class R$id {
    public static final int aptitlebar = 570753025;
    public static final int container = 570753024;

    public R$id() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
