/*
 * Performs one auto-repeat step for APNumberPicker and, while the matching flag is still set,
 * posts a new copy of itself 100 ms later. The chain ends at the first run that finds both flags
 * cleared.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PickerRepeatTask implements Runnable {

    final APNumberPicker owner;

    PickerRepeatTask(APNumberPicker owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        if (owner.repeatingUp) {
            owner.increment();
            owner.handler.postDelayed(new PickerRepeatTask(
                owner), 100);
        }
        if (owner.repeatingDown) {
            owner.decrement();
            owner.handler.postDelayed(new PickerRepeatTask(
                owner), 100);
        }
    }
}
