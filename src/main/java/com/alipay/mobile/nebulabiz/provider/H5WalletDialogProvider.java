/*
 * Holds at most one notice dialog at a time. createDialog builds it, the setters attach listeners
 * to it, showDialog and disMissDialog show or hide it, and release drops it. Listeners must be set
 * after createDialog, since each setter acts on the dialog that exists at the time of the call.
 * Before createDialog, or after release, every call does nothing.
 */
package com.alipay.mobile.nebulabiz.provider;

import android.app.Activity;
import android.content.DialogInterface;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;

/**
 * The H5 container's dialogs (a page's alert and confirm) in the wallet's look: an AUNoticeDialog
 * whose button clicks go on to the container's listeners.
 */
public class H5WalletDialogProvider implements H5DialogManagerProvider {
    private AUNoticeDialog dialog;

    @Override
    public void createDialog(Activity activity, String title, String message, String positiveText, String negativeText) {
        // A second call replaces the earlier dialog without dismissing it.
        dialog = new AUNoticeDialog(activity, title, message, positiveText, negativeText, false);
    }

    @Override
    public void setPositiveListener(OnClickPositiveListener listener) {
        if (dialog != null) {
            // The container's listener is wrapped together with this provider, so the click
            // reaches it through the adapter.
            dialog.setPositiveListener(new PositiveClickAdapter(this, listener));
        }
    }

    @Override
    public void setNegativeListener(OnClickNegativeListener listener) {
        if (dialog != null) {
            dialog.setNegativeListener(new NegativeClickAdapter(this, listener));
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void disMissDialog() {
        // The isShowing check means that dismissing a dialog that is not shown does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void release() {
        // Only the reference is dropped; a dialog that is still showing is not dismissed here.
        dialog = null;
    }
}
