/*
 * Cancel handler for a provider-managed dialog: when the dialog is cancelled, it confirms the
 * pending result if there is one, then releases the dialog provider.
 */
package com.alipay.mobile.nebulacore.web;

import android.content.DialogInterface;

import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;
import com.alipay.mobile.nebula.webview.APJsResult;

final class CancelDialogListener
  implements DialogInterface.OnCancelListener
{
  final H5WebChromeClient chromeClient;
  final APJsResult result;
  final H5DialogManagerProvider dialogProvider;

  CancelDialogListener(H5WebChromeClient chromeClient, APJsResult result, H5DialogManagerProvider dialogProvider)
  {
    this.chromeClient = chromeClient;
    this.result = result;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface)
  {
    // A null result is tolerated here, so the provider is released even when no JavaScript result
    // is waiting.
    if (this.result != null)
      this.result.confirm();
    this.dialogProvider.release();
  }
}
