/*
 * On a locate-button click, resets the stored map coordinates, clears the current-location header,
 * and starts locating again.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 点击定位按钮监听
 */
final class ResetLocationClickListener implements View.OnClickListener {
    final PoiListFragment fragment;

    ResetLocationClickListener(PoiListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        // The coordinates are overwritten before the header update and startLocation, so both run
        // with the reset values instead of the last camera centre.
        fragment.longitude = -999999;
        fragment.latitude = -999999;
        fragment.addOrUpdateCurrLocationHeader(null);
        fragment.startLocation();
    }
}
