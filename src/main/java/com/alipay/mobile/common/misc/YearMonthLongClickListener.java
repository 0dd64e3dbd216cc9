/*
 * Starts auto-repeat on a long press: it sets the picker's four repeat flags from its isYear and
 * isUp values, then posts a YearMonthRepeatTask that reads them. Returning true consumes the
 * press, so no click follows on release.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class YearMonthLongClickListener implements View.OnLongClickListener {

    final YearMonthPicker owner;
    final boolean isYear;
    final boolean isUp;

    YearMonthLongClickListener(YearMonthPicker owner, boolean isYear, boolean isUp) {
        this.owner = owner;
        this.isYear = isYear;
        this.isUp = isUp;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onLongClick(View arg0) {
        owner.repeatIncrease = isYear;
        owner.repeatDecrease = !isYear;
        owner.yearRepeating = isUp;
        owner.monthRepeating = !isUp;
        owner.handler.post(new YearMonthRepeatTask(owner));
        return true;
    }

}
