package com.app.shanghai.metro.ui.sharebike;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;

/**
 * Web view client of the H5 pages the app embeds: a link the page follows is handed to the
 * listener (which opens it on a screen of its own), and the end of a load is told to it.
 */
public class CustomWebViewClient extends APWebViewClient {

    private final OnWebListener listener;

    public CustomWebViewClient(OnWebListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(APWebView view, String url) {
        listener.onUrlLoading(url);
        return true;
    }

    @Override
    public void onPageFinished(APWebView view, String url) {
        listener.onPageFinished();
    }

    public interface OnWebListener {
        void onUrlLoading(String url);

        void onPageFinished();
    }
}
