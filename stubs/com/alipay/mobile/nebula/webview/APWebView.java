package com.alipay.mobile.nebula.webview;

import android.view.View;

/**
 * Stand-in for the H5 container's (Nebula) web view: in the stand-in a platform
 * android.webkit.WebView.
 */
public interface APWebView {

    void loadUrl(String url);

    String getUrl();

    String getTitle();

    boolean canGoBack();

    void goBack();

    void setWebViewClient(APWebViewClient client);

    APWebSettings getSettings();

    /** The view that shows the page. */
    View getView();

    void destroy();
}
