/*
 * Dismisses the loading dialog that a show task recorded in the owner's weak progressDialogRef,
 * then drops that reference.
 */
package com.alipay.mobile.core.impl;

import android.app.AlertDialog;

import com.alipay.mobile.quinox.utils.TraceLogger;

final class DismissProgressTask implements Runnable {
  final MicroApplicationContextImpl owner;


  DismissProgressTask(MicroApplicationContextImpl owner) {
    this.owner = owner;
  }


  @Override
  public final void run() {
    // Nothing happens when no dialog is recorded or the dialog has already been garbage collected.
    if(owner.progressDialogRef != null && owner.progressDialogRef.get() != null) {
      AlertDialog loading = (AlertDialog) owner.progressDialogRef.get();
      try {
      loading.dismiss();
      } catch (Throwable e) {
        TraceLogger.w("MicroAppContextImpl", "DialogHelper.dismissProgressDialog(): exception=" + e);
      } finally {
        owner.progressDialogRef.clear();
        owner.progressDialogRef = null;
      }
    }
  }
}
