package com.alipay.mobile.nebula.webview;

import android.webkit.WebSettings;

/**
 * Stand-in for the H5 container's (Nebula) web settings, over the platform WebView's settings.
 */
public class APWebSettings {
    private final WebSettings settings;

    public APWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    /** The platform WebView has no application cache any more (removed in Android 13): nothing to set. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }
}
