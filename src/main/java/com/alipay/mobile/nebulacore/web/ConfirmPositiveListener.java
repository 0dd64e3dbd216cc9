/*
 * Positive-button handler for a provider-managed dialog: it confirms the pending result when one
 * exists and dismisses the dialog, without releasing the provider.
 */
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;
import com.alipay.mobile.nebula.webview.APJsResult;

final class ConfirmPositiveListener
  implements H5DialogManagerProvider.OnClickPositiveListener
{
  final H5WebChromeClient chromeClient;
  final APJsResult result;
  final H5DialogManagerProvider dialogProvider;

  ConfirmPositiveListener(H5WebChromeClient chromeClient, APJsResult result, H5DialogManagerProvider dialogProvider)
  {
    this.chromeClient = chromeClient;
    this.result = result;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public final void onClick()
  {
    // The result may be null, and the dialog is dismissed either way.
    if (this.result != null)
      this.result.confirm();
    this.dialogProvider.disMissDialog();
  }
}
