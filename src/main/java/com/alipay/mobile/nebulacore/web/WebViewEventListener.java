/*
 * Receives web view events and routes them to the hosting page. Embedded-view events (create,
 * snapshot, attach, detach, destroy, parameter and visibility changes) are each logged under the
 * web view's tag and then forwarded to the page's embedded-view provider, which is looked up
 * afresh on every call. When the page or the provider is null, the event is dropped and the
 * getters return null. Detachment from the window exits the page only when the host activity is
 * not an H5Activity. Over-scroll events go to the web view's over-scroll listener, if one is set.
 */
package com.alipay.mobile.nebulacore.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5EmbededViewProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.Map;

final class WebViewEventListener
  implements APWebViewListener
{
  final H5WebView webView;
  /**
   * Host activity, of which only the type is read, in onDetachedFromWindow.
   */
  final Activity activity;
  /**
   * May be null, and every handler checks it before use.
   */
  final H5Page h5Page;

  WebViewEventListener(H5WebView webView, Activity activity, H5Page h5Page)
  {
    this.webView = webView;
    this.activity = activity;
    this.h5Page = h5Page;
  }

  @Override
  public final View getEmbedView(int width, int height, String viewId, String mType, Map<String, String> params)
  {
    H5Log.d(this.webView.tag, "H5WebViewClient getEmbedView");
    if (this.h5Page != null)
    {
      // The page is flagged as holding an embedded view before the provider is consulted, so the
      // flag is set even when no provider exists and null is returned.
      this.h5Page.setContainsEmbedView(true);
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        return embededViewProvider.getEmbedView(width, height, viewId, mType, params);
    }
    return null;
  }

  @Override
  public final Bitmap getSnapshot(int width, int height, String viewId, String mType, Map<String, String> params)
  {
    // Unlike getEmbedView, this does not mark the page as containing an embedded view.
    H5Log.d(this.webView.tag, "H5WebViewClient getSnapshot");
    if (this.h5Page != null)
    {
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        return embededViewProvider.getSnapshot(width, height, viewId, mType, params);
    }
    return null;
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public final void onDetachedFromWindow()
  {
    H5Log.w(this.webView.tag, "onDetachedFromWindow");
    // only pages hosted outside H5Activity are exited here
    if (!(this.activity instanceof H5Activity))
    {
      H5Log.d(this.webView.tag, "onDetachedFromWindow h5Page.doExitPage()");
      // A null page leaves nothing to exit, though the log line above is still written.
      if (this.h5Page != null)
        this.h5Page.exitPage();
    }
  }

  @Override
  public final void onEmbedViewAttachedToWebView(int width, int height, String viewId, String mType, Map<String, String> params)
  {
    H5Log.d(this.webView.tag, "H5WebViewClient onEmbedViewAttachedToWebView");
    if (this.h5Page != null)
    {
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        embededViewProvider.onEmbedViewAttachedToWebView(width, height, viewId, mType, params);
    }
  }

  @Override
  public final void onEmbedViewDestory(int width, int height, String viewId, String mType, Map<String, String> params)
  {
    H5Log.d(this.webView.tag, "H5WebViewClient onEmbedViewDestory");
    if (this.h5Page != null)
    {
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        embededViewProvider.onEmbedViewDestory(width, height, viewId, mType, params);
    }
  }

  @Override
  public final void onEmbedViewDetachedFromWebView(int width, int height, String viewId, String mType, Map<String, String> params)
  {
    H5Log.d(this.webView.tag, "H5WebViewClient onEmbedViewDetachedFromWebView");
    if (this.h5Page != null)
    {
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        embededViewProvider.onEmbedViewDetachedFromWebView(width, height, viewId, mType, params);
    }
  }

  /**
   * The name and value arrays are passed through untouched, with no pairing or length check here.
   */
  @Override
  public final void onEmbedViewParamChanged(int width, int height, String viewId, String mType, Map<String, String> params, String[] name, String[] value)
  {
    H5Log.d(this.webView.tag, "H5WebViewClient onEmbedViewParamChanged");
    if (this.h5Page != null)
    {
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        embededViewProvider.onEmbedViewParamChanged(width, height, viewId, mType, params, name, value);
    }
  }

  @Override
  public final void onEmbedViewVisibilityChanged(int width, int height, String viewId, String mType, Map<String, String> params, int reason)
  {
    H5Log.d(this.webView.tag, "H5WebViewClient onEmbedViewVisibilityChanged");
    if (this.h5Page != null)
    {
      H5EmbededViewProvider embededViewProvider = this.h5Page.getEmbededViewProvider();
      if (embededViewProvider != null)
        embededViewProvider.onEmbedViewVisibilityChanged(width, height, viewId, mType, params, reason);
    }
  }

  @Override
  public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY)
  {
    // Logs the four values comma-separated, for example "overScrollBy: 0, -12, 0, 0".
    H5Log.d(this.webView.tag, "overScrollBy: " + deltaX + ", " + deltaY + ", " + scrollX + ", " + scrollY);
    if (this.webView.overScrollListener != null)
      this.webView.overScrollListener.onOverScrolled(deltaX, deltaY, scrollX, scrollY);
    // Returns false whether or not a listener was notified.
    return false;
  }
}
