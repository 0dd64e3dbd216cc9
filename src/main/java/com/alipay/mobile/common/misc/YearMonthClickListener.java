/*
 * Handles a single tap on one of YearMonthPicker's four buttons, calling increase or decrease with
 * isYear to choose the year or month field.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class YearMonthClickListener implements View.OnClickListener {

    final YearMonthPicker owner;
    final boolean isYear;
    final boolean isUp;

    /**
     * Takes isUp before isYear, the reverse of YearMonthLongClickListener's constructor, so
     * bindButton must pass them in this order.
     */
    YearMonthClickListener(YearMonthPicker owner, boolean isUp, boolean isYear) {
        this.owner = owner;
        this.isUp = isUp;
        this.isYear = isYear;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View arg0) {
        if (isUp) {
            owner.increase(isYear);
        } else {
            owner.decrease(isYear);
        }
    }
}
