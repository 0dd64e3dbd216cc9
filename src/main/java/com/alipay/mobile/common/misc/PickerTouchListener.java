/*
 * Stops auto-repeat when the finger lifts or the gesture is cancelled by clearing both repeat
 * flags, so the next scheduled PickerRepeatTask does nothing and posts no successor.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class PickerTouchListener implements View.OnTouchListener {

    final APNumberPicker owner;

    PickerTouchListener(APNumberPicker owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (owner.repeatingUp) {
                owner.repeatingUp = false;
            }
            if (owner.repeatingDown) {
                owner.repeatingDown = false;
            }
        }
        // Returning false leaves the event to the button, so taps and long presses still fire.
        return false;
    }

}
