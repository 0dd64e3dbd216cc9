/*
 * Timer task that drives the retry countdown: each run posts a message to the dialog's handler,
 * which changes the confirm button on the handler's thread, then decrements the shared static
 * counter.
 */
package com.alipay.mobile.common.dialog;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
    final SalesPromotionLimitDialog mDialog;

    CountdownTask(SalesPromotionLimitDialog dialog) {
        mDialog = dialog;
        if (Boolean.FALSE) {// NOSONAR
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // Counts above 1 post message 1 and a count of 1 posts message 2; later runs at 0 and
        // below keep posting 2 until the timer is cancelled.
        if(SalesPromotionLimitDialog.mCountdown > 1) {
            mDialog.mHandler.sendEmptyMessage(1);
        } else {
            mDialog.mHandler.sendEmptyMessage(2);
        }
        SalesPromotionLimitDialog.mCountdown--;
    }
}
