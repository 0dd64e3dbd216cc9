/*
 * Click handler for a dialog's negative button: it cancels the pending JavaScript dialog result,
 * then dismisses the dialog view it was built with.
 */
package com.alipay.mobile.nebulacore.web;

import android.view.View;

import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebulacore.view.DialogView;

final class CancelClickListener
  implements View.OnClickListener
{
  final H5WebChromeClient chromeClient;
  final APJsResult result;
  final DialogView dialogView;

  CancelClickListener(H5WebChromeClient chromeClient, APJsResult result, DialogView dialogView)
  {
    this.chromeClient = chromeClient;
    this.result = result;
    this.dialogView = dialogView;
  }

  @Override
  public final void onClick(View view)
  {
    // The result is cancelled before the dismiss and is used without a null check, so callers must
    // pass one.
    this.result.cancel();
    this.dialogView.dismiss();
  }
}
