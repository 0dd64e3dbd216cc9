/*
 * Builds and shows a modal alert dialog on the owner's current top activity from an optional
 * title, message and up to two buttons. Each text part is applied only when it is non-null, so a
 * null button text leaves that button out and its listener is never attached. As a Runnable it can
 * be posted and run later, when the top activity may already have changed.
 */
package com.alipay.mobile.core.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alipay.mobile.quinox.utils.TraceLogger;

final class AlertTask implements Runnable {
  final MicroApplicationContextImpl owner;
  final String                      title;
  final String                      message;
  final String                      positiveText;
  final DialogInterface.OnClickListener positiveListener;
  final String                              negativeText;
  final DialogInterface.OnClickListener negativeListener;


  AlertTask(MicroApplicationContextImpl owner, String title, String message, String positiveText,
      DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
    this.owner = owner;
    this.title = title;
    this.message = message;
    this.positiveText = positiveText;
    this.positiveListener = positiveListener;
    this.negativeText = negativeText;
    this.negativeListener = negativeListener;
  }


  @Override
  public final void run() {
    // The check is made at run time, not at construction; with no top activity or one that is
    // finishing, nothing is shown and nothing is logged.
    if(owner.topActivity != null && !owner.topActivity.isFinishing()) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(owner.topActivity);
      if(title != null) {
        dialog.setTitle(title);
      }

      if(message != null) {
        dialog.setMessage(message);
      }

      if(positiveText != null) {
        dialog.setPositiveButton(positiveText, positiveListener);
      }

      if(negativeText != null) {
        dialog.setNegativeButton(negativeText, negativeListener);
      }

      AlertDialog alertDialog =  dialog.create();

      // A failure to show is logged and swallowed, so the poster of this task never sees the
      // exception.
      try {
        alertDialog.show();
        // These two calls come after show and make the dialog close only through a button, not
        // through outside taps or the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
      } catch (Exception exception) {
        TraceLogger.w("MicroAppContextImpl", "DialogHelper.alert(): exception=" + exception);
      }

    }
  }
}
