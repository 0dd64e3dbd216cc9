/*
 * Deferred task that runs a script in the web view with no result callback, passing null for it.
 */
package com.alipay.mobile.nebulacore.web;

final class EvaluateScriptRunnable
  implements Runnable
{
  final H5WebView webView;
  final String script;

  EvaluateScriptRunnable(H5WebView webView, String script)
  {
    this.webView = webView;
    this.script = script;
  }

  @Override
  public final void run()
  {
    this.webView.evaluateScript(this.script, null);
  }
}
