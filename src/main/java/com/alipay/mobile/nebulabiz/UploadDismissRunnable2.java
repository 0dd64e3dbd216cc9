/*
 * Runnable that dismisses the dialog held by its SafeNoteRunnable owner, reading that field when
 * run, not when constructed.
 */
package com.alipay.mobile.nebulabiz;

import com.alipay.mobile.nebula.util.H5Log;

final class UploadDismissRunnable2 implements java.lang.Runnable {

    final com.alipay.mobile.nebulabiz.SafeNoteRunnable owner;

    UploadDismissRunnable2(com.alipay.mobile.nebulabiz.SafeNoteRunnable owner) {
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
