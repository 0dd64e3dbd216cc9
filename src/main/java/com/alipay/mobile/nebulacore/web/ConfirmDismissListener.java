/*
 * Positive-button handler for a provider-managed dialog: it confirms the pending result if
 * present, dismisses the dialog, then releases the provider.
 */
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;
import com.alipay.mobile.nebula.webview.APJsResult;

final class ConfirmDismissListener
  implements H5DialogManagerProvider.OnClickPositiveListener
{
  final H5WebChromeClient chromeClient;
  final APJsResult result;
  final H5DialogManagerProvider dialogProvider;

  ConfirmDismissListener(H5WebChromeClient chromeClient, APJsResult result, H5DialogManagerProvider dialogProvider)
  {
    this.chromeClient = chromeClient;
    this.result = result;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public final void onClick()
  {
    if (this.result != null)
      this.result.confirm();
    // Unlike ConfirmPositiveListener, this handler follows the dismiss with a release call on the
    // same provider.
    this.dialogProvider.disMissDialog();
    this.dialogProvider.release();
  }
}
