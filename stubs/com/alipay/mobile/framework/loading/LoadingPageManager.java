package com.alipay.mobile.framework.loading;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS framework's loading page manager: holds the factory of the loading view
 * an app shows while it starts.
 */
public class LoadingPageManager {
    private LoadingView.Factory defaultFactory;

    public void setDefaultLoadingViewFactory(LoadingView.Factory factory) {
        this.defaultFactory = factory;
    }

    /** The loading view for the app, or null when no factory is set. */
    public LoadingView createLoadingView(String appId, String packageName, Bundle extra) {
        return defaultFactory == null ? null : defaultFactory.createLoadingView(appId, packageName, extra);
    }
}
