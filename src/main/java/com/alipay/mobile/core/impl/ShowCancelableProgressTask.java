/*
 * Shows a loading dialog with a message on the owner's top activity, with cancelable and the
 * cancel listener chosen by the caller. It records the dialog in the owner's weak
 * progressDialogRef, which DismissProgressTask later reads to close it.
 */
package com.alipay.mobile.core.impl;

import android.content.DialogInterface;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;

final class ShowCancelableProgressTask implements Runnable {
  final MicroApplicationContextImpl owner;
  final String                      message;
  final boolean                     cancelable;
  final DialogInterface.OnCancelListener  cancelListener;


  ShowCancelableProgressTask(MicroApplicationContextImpl owner, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    this.owner = owner;
    this.message = message;
    this.cancelable = cancelable;
    this.cancelListener = cancelListener;
  }

  @Override
  public final void run() {
    // With no live top activity nothing is shown and progressDialogRef is left as it was.
    if(this.owner.topActivity != null && !this.owner.topActivity.isFinishing()) {
      LoadingDialog loading = new LoadingDialog(this.owner, this.owner.topActivity);
      // The reference is set before show, so a failed show must undo it, as the catch below does.
      this.owner.progressDialogRef = new WeakReference(loading);
      loading.setMessage(this.message);
      loading.showProgress();
      loading.setCancelable(this.cancelable);
      loading.setOnCancelListener(this.cancelListener);
      // Outside taps never cancel the dialog; when cancelable is true, only the back key can.
      loading.setCanceledOnTouchOutside(false);

      try {
        loading.show();
      } catch (Throwable e) {
        TraceLogger.e("MicroAppContextImpl", "DialogHelper.showProgressDialog()" + e);
        this.owner.progressDialogRef.clear();
        this.owner.progressDialogRef = null;
      }

    }
  }
}
