/*
 * Ends auto-repeat when the finger lifts or the gesture is cancelled by clearing yearRepeating and
 * monthRepeating, so the next YearMonthRepeatTask run posts no successor.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class YearMonthTouchListener implements View.OnTouchListener {

    final YearMonthPicker owner;

    YearMonthTouchListener(YearMonthPicker owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (owner.yearRepeating) {
                owner.yearRepeating = false;
            }
            if (owner.monthRepeating) {
                owner.monthRepeating = false;
            }
        }
        // Returning false lets the button still handle the event, so taps and long presses keep
        // working.
        return false;
    }

}
