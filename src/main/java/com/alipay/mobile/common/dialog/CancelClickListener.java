/*
 * Click listener that cancels the dialog it was built with; the dialog installs one as the default
 * confirm-button action until a caller replaces it.
 */
package com.alipay.mobile.common.dialog;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class CancelClickListener implements View.OnClickListener{
    final SalesPromotionLimitDialog mDialog;

    CancelClickListener(SalesPromotionLimitDialog dialog) {
        mDialog = dialog;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        mDialog.cancel();
    }
}
