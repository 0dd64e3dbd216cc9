/*
 * Deferred task that hands a script and its callback together to the web view's evaluateScript
 * when run, so the call can be posted for later execution.
 */
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;

final class EvaluateScriptCallbackRunnable
  implements Runnable
{
  final H5WebView webView;
  final String script;
  final IH5EmbedViewJSCallback callback;

  EvaluateScriptCallbackRunnable(H5WebView webView, String script, IH5EmbedViewJSCallback callback)
  {
    this.webView = webView;
    this.script = script;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    // The callback is forwarded as given, so a null callback reaches evaluateScript unchanged.
    this.webView.evaluateScript(this.script, this.callback);
  }
}
