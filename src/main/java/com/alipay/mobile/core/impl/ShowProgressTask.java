/*
 * Same flow as the cancelable variant, but the loading dialog is always cancelable and has no
 * cancel listener. The dialog is recorded in the owner's weak progressDialogRef for
 * DismissProgressTask.
 */
package com.alipay.mobile.core.impl;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;

final class ShowProgressTask implements Runnable {
  final MicroApplicationContextImpl owner;
  final String              message;


  ShowProgressTask(MicroApplicationContextImpl owner, String message) {
    this.owner = owner;
    this.message = message;
  }


  @Override
  public final void run() {
    if(owner.topActivity != null && !owner.topActivity.isFinishing()) {
      LoadingDialog loading = new LoadingDialog(this.owner, this.owner.topActivity);
      this.owner.progressDialogRef = new WeakReference(loading);
      loading.setMessage(this.message);
      loading.showProgress();
      // The back key can close the dialog, but with no listener the owner is not told, and
      // progressDialogRef still points to the dialog.
      loading.setCancelable(true);
      loading.setOnCancelListener(null);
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
