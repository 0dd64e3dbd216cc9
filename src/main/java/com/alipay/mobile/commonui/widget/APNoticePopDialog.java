/*
 * Wraps AUNoticeDialog with four constructors that take a title and message as either Spanned or
 * String, plus button labels. The three-argument-label forms fix auto-cancel to false. The two
 * listener setters do not pass the caller's listener straight through: each wraps it, together
 * with this dialog, in ConfirmClickListener or CancelClickListener before handing it to the
 * superclass.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.text.Spanned;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;

public class APNoticePopDialog extends AUNoticeDialog {

    /**
     * Listener for positive click event.
     */
    public interface OnClickPositiveListener {
        void onClick();
    }

    /**
     * Spanned-message form. The fixed false for auto-cancel means the dialog is not auto-cancelled
     * unless the six-argument form is used.
     */
    public APNoticePopDialog(Context context, CharSequence title, Spanned message,
                             String positiveString, String negativeString) {
        super(context, title, message, positiveString, negativeString, false);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Wraps the callback bound to this dialog, so the superclass only ever sees the wrapper.
     */
    public void setPositiveListener(final APNoticePopDialog.OnClickPositiveListener listener) {
        super.setPositiveListener(new ConfirmClickListener(this, listener));
    }

    public void setNegativeListener(final OnNegativeClickListener listener) {
        super.setNegativeListener(new CancelClickListener(this, listener));
    }

    public APNoticePopDialog(Context context, CharSequence title, Spanned message,
                             String positiveString, String negativeString, boolean isAutoCancel) {
        super(context, title, message, positiveString, negativeString, isAutoCancel);
    }

    /**
     * Plain-text counterpart of the Spanned constructor, with auto-cancel fixed to false.
     */
    public APNoticePopDialog(Context context, String title, String message, String positiveString, String negaiveString) {
        super(context, title, message, positiveString, negaiveString, false);
    }

    public APNoticePopDialog(Context context, String title, String message, String positiveString, String negativeString, boolean isAutoCancel) {
        super(context, title, message, positiveString, negativeString, isAutoCancel);
    }

}
