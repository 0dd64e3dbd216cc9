/*
 * Forwards each click on an AntUI notice dialog's positive button to an H5 dialog-manager positive
 * listener. Callers of the H5 dialog provider interface therefore receive the click without
 * handling AntUI listener types.
 */
package com.alipay.mobile.nebulabiz.provider;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;

final class PositiveClickAdapter implements AUNoticeDialog.OnClickPositiveListener {

    final H5WalletDialogProvider dialogProvider;

    final H5DialogManagerProvider.OnClickPositiveListener listener;

    PositiveClickAdapter(H5WalletDialogProvider h5WalletDialogProvider, H5DialogManagerProvider.OnClickPositiveListener onClickPositiveListener) {
        this.dialogProvider = h5WalletDialogProvider;
        this.listener = onClickPositiveListener;
    }

    @Override
    public final void onClick() {
        // The click is passed on unchanged and at once; the stored dialog provider plays no part
        // in it.
        this.listener.onClick();
    }
}
