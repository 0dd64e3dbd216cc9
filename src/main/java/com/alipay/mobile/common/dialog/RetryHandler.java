/*
 * Applies countdown ticks to the confirm button on the thread whose looper the handler was created
 * on, so CountdownTask's timer thread changes views only through messages. Message 1 shows a
 * disabled button with the remaining count; message 2 restores it as a clickable retry button.
 * Both read resources through the dialog's static context.
 */
package com.alipay.mobile.common.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

final class RetryHandler extends Handler
{
    final SalesPromotionLimitDialog mDialog;

    RetryHandler(SalesPromotionLimitDialog dialog) {
        mDialog = dialog;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Disabled, default background removed, white fill, and the retry_later format
                // filled with the current shared count.
                mDialog.mConfirmButton.setEnabled(false);
                SalesPromotionLimitDialog.setBackgroundCompat(mDialog.mConfirmButton, null);
                mDialog.mConfirmButton.setBackgroundColor(SalesPromotionLimitDialog.tempContext.getResources().getColor(R.color.colorWhite));
                mDialog.mConfirmButton.setTextColor(SalesPromotionLimitDialog.tempContext.getResources().getColor(R.color.blueColor));
                mDialog.mConfirmButton.setText(String.format(mDialog.getContext().getString(R.string.retry_later), SalesPromotionLimitDialog.mCountdown));
                break;
            case 2:
                mDialog.mConfirmButton.setEnabled(true);
                SalesPromotionLimitDialog.setBackgroundCompat(mDialog.mConfirmButton, SalesPromotionLimitDialog.tempContext.getResources().getDrawable(R.drawable.sales_promotion_button));
                mDialog.mConfirmButton.setTextColor(SalesPromotionLimitDialog.tempContext.getResources().getColor(R.color.colorWhite));
                mDialog.mConfirmButton.setText(mDialog.getContext().getString(R.string.try_again_once));
                // Reattaches the stored confirm listener so the button acts again after the
                // countdown; showWithoutAnim(int) does not attach it itself.
                mDialog.mConfirmButton.setOnClickListener(mDialog.mConfirmListener);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
