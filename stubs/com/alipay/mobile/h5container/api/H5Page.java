package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.H5EmbededViewProvider;
import com.alipay.mobile.nebula.webview.APWebView;

/**
 * Stand-in for the H5 container's (Nebula) page: one web page in a web view, with its start
 * parameters, its plugins and the bridge to its script.
 */
public interface H5Page {

    Bundle getParams();

    String getUrl();

    String getTitle();

    /** The address shared for this page. */
    String getShareUrl();

    H5Context getContext();

    View getContentView();

    APWebView getWebView();

    H5PluginManager getPluginManager();

    H5Bridge getBridge();

    /** True once the page has loaded and its script can answer bridge events. */
    boolean scriptbizLoadedAndBridgeLoaded();

    /** Hands an event to the page's plugins, as if the page's script had called it. */
    boolean sendEvent(String action, JSONObject param);

    void setContainsEmbedView(boolean containsEmbedView);

    H5EmbededViewProvider getEmbededViewProvider();

    void exitPage();
}
