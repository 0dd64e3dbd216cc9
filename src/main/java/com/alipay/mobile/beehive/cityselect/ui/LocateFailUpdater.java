/*
 * Runnable that makes the fragment's mLocationFailTv clickable and then calls its
 * updateLoactedBtnFail; both steps change views, so it has to run on the UI thread.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class LocateFailUpdater implements Runnable {
    final SelectCityFragment fragment;

    LocateFailUpdater(SelectCityFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        this.fragment.mLocationFailTv.setClickable(true);
        this.fragment.updateLoactedBtnFail();
    }
}
