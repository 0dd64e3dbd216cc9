/*
 * Declares a single no-argument callback, which HorizontalRecycleAdapter calls whenever the list
 * scraps a view.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public interface ScrapRecycledListener {
    public Class markerType = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    void onViewRecycled();
}
