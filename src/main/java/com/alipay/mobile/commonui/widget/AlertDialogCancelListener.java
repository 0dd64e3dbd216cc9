/*
 * Click handler for an APAlertDialog's cancel action. It records the click time with ClickTimer,
 * then cancels the dialog. If the dialog has a cancelClickListener, it then passes that listener
 * the same clicked view.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class AlertDialogCancelListener implements View.OnClickListener {
  final APAlertDialog dialog;

  AlertDialogCancelListener(APAlertDialog paramAlertDialog) {
    this.dialog = paramAlertDialog;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  @Override
  public final void onClick(View paramView) {
    ClickTimer.recordCurrentTime();
    // The dialog is cancelled before the optional listener is called, so the dialog still closes
    // if no listener is set.
    this.dialog.cancel();
    if (this.dialog.cancelClickListener != null) {
      this.dialog.cancelClickListener.onClick(paramView);
    }
  }
}
