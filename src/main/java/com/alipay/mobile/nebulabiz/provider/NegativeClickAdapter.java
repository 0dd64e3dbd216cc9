/*
 * Forwards each click on an AntUI notice dialog's negative button to an H5 dialog-manager negative
 * listener. Callers of the H5 dialog provider interface therefore receive the click without
 * handling AntUI listener types.
 */
package com.alipay.mobile.nebulabiz.provider;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;

final class NegativeClickAdapter implements AUNoticeDialog.OnClickNegativeListener {

    final H5WalletDialogProvider dialogProvider;

    final H5DialogManagerProvider.OnClickNegativeListener listener;

    NegativeClickAdapter(H5WalletDialogProvider h5WalletDialogProvider, H5DialogManagerProvider.OnClickNegativeListener onClickNegativeListener) {
        this.dialogProvider = h5WalletDialogProvider;
        this.listener = onClickNegativeListener;
    }

    @Override
    public final void onClick() {
        // The click is passed on unchanged and at once; the stored dialog provider plays no part
        // in it.
        this.listener.onClick();
    }
}
