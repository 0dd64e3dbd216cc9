/*
 * Touch listener on the dialog's logo image that dismisses the dialog at once, without the
 * slide-out, when a press starts while it is showing and its mCanceledOnTouch flag is set.
 */
package com.alipay.mobile.common.dialog;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class TouchDismissListener implements View.OnTouchListener {

    final SalesPromotionLimitDialog mDialog;

    TouchDismissListener(SalesPromotionLimitDialog dialog) {
        mDialog = dialog;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        boolean consume_dis = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {

            if (mDialog != null && mDialog.isShowing()
                    && mDialog.mCanceledOnTouch)
            {
                mDialog.realDismiss();
            }
            // Each ACTION_DOWN is consumed whether or not it dismissed; other actions return false
            // and reach the view's own handling.
            consume_dis = true;
        }
        return consume_dis;
    }
}
