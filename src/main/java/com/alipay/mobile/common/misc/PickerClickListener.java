/*
 * Handles a single tap on one of APNumberPicker's buttons, stepping the value once up or down
 * according to the isUp flag fixed when the listener is bound.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class PickerClickListener implements View.OnClickListener {

    final APNumberPicker owner;
    final boolean isUp;

    PickerClickListener(APNumberPicker owner, boolean isUp) {
        this.owner = owner;
        this.isUp = isUp;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View arg0) {
        if (isUp) {
            owner.increment();
        } else {
            owner.decrement();
        }
    }
}
