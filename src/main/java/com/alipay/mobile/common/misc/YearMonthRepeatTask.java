/*
 * Performs one auto-repeat step for YearMonthPicker, choosing among increaseYear, increaseMonth,
 * decreaseYear and decreaseMonth according to the picker's repeat flags. It reschedules itself 100
 * ms later while yearRepeating or monthRepeating is set. The long-click listener sets those two as
 * opposites, so each run posts one successor. Once the touch listener clears both, the next run
 * does nothing and the chain ends.
 */
package com.alipay.mobile.common.misc;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class YearMonthRepeatTask implements Runnable {

    final YearMonthPicker owner;

    YearMonthRepeatTask(YearMonthPicker owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        if (owner.yearRepeating) {

            if (owner.repeatIncrease) {
                owner.increaseYear();
            }
            if (owner.repeatDecrease) {
                owner.increaseMonth();
            }
            owner.handler.postDelayed(new YearMonthRepeatTask(
                owner), 100);
        }

        if (owner.monthRepeating) {
            if (owner.repeatIncrease) {
                owner.decreaseYear();
            }
            if (owner.repeatDecrease) {
                owner.decreaseMonth();
            }
            owner.handler.postDelayed(new YearMonthRepeatTask(
                owner), 100);
        }
    }
}
