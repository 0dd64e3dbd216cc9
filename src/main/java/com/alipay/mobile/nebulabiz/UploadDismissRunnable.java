/*
 * Runnable that dismisses the dialog held by its LayoutChangeListener owner, reading that field
 * when run, not when constructed.
 */
package com.alipay.mobile.nebulabiz;

import com.alipay.mobile.nebula.util.H5Log;

final class UploadDismissRunnable implements java.lang.Runnable {

    final com.alipay.mobile.nebulabiz.LayoutChangeListener owner;

    UploadDismissRunnable(com.alipay.mobile.nebulabiz.LayoutChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any Throwable from dismissing, including a null dialog, is logged and not passed to the
        // running thread.
        try {
            this.owner.dialog.dismiss();
        }
        catch(Throwable throwable) {
            com.alipay.mobile.nebula.util.H5Log.e("H5UploadPlugin", throwable);
        }
    }
}
