package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;

/**
 * Stand-in for the H5 container's (Nebula) web view client: told of the page's loads; a subclass
 * overrides what it needs.
 */
public class APWebViewClient {

    /** True when the client handles the url itself, so the web view doesn't load it. */
    public boolean shouldOverrideUrlLoading(APWebView view, String url) {
        return false;
    }

    public void onPageStarted(APWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(APWebView view, String url) {
    }
}
