/*
 * Click handler for a dialog's positive button: it confirms the pending JavaScript dialog result,
 * then dismisses the dialog view.
 */
package com.alipay.mobile.nebulacore.web;

import android.view.View;

import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebulacore.view.DialogView;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final H5WebChromeClient chromeClient;
  final APJsResult result;
  final DialogView dialogView;

  ConfirmClickListener(H5WebChromeClient chromeClient, APJsResult result, DialogView dialogView)
  {
    this.chromeClient = chromeClient;
    this.result = result;
    this.dialogView = dialogView;
  }

  @Override
  public final void onClick(View view)
  {
    // Confirm runs before dismiss, and the result is used without a null check, so callers must
    // pass one.
    this.result.confirm();
    this.dialogView.dismiss();
  }
}
