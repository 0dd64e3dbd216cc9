/*
 * Click listener wired to the dialog's close button; a click cancels the dialog passed in at
 * construction, the same action the default confirm listener takes.
 */
package com.alipay.mobile.common.dialog;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class CloseClickListener implements View.OnClickListener{
    final SalesPromotionLimitDialog mDialog;

    CloseClickListener(SalesPromotionLimitDialog dialog) {
        mDialog = dialog;
        if (Boolean.FALSE) {// NOSONAR
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view)
    {
        mDialog.cancel();
    }
}
