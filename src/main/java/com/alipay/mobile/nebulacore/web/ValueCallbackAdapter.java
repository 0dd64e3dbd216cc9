/*
 * Adapts the platform ValueCallback<String> to the embed-view JS callback: each received string is
 * handed straight to the wrapped callback.
 */
package com.alipay.mobile.nebulacore.web;

import android.webkit.ValueCallback;

import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;

final class ValueCallbackAdapter
  implements ValueCallback<String>
{
  final H5WebView webView;
  final IH5EmbedViewJSCallback callback;

  ValueCallbackAdapter(H5WebView webView, IH5EmbedViewJSCallback callback)
  {
    this.webView = webView;
    this.callback = callback;
  }

  /**
   * Forwards the value unchanged, including null, and the wrapped callback must be non-null.
   */
  private void dispatchValue(String value)
  {
    this.callback.onReceiveValue(value);
  }

  @Override
  public final void onReceiveValue(String value)
  {
    dispatchValue(value);
  }
}
