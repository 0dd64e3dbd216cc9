package com.alipay.mobile.h5container.service;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.app.IApplicationInstaller;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;

/**
 * Stand-in for the H5 container service (Nebula), registered through the framework's meta-info.
 * A page is a plain android.webkit.WebView (H5PageImpl); an H5 app is the H5Activity screen on the
 * "url" of its start parameters; the providers the app sets are kept by interface name.
 */
public class H5Service {
    private final H5ProviderManager providerManager = new H5ProviderManager();
    private final IApplicationInstaller installer = new IApplicationInstaller() {
        @Override
        public String install(String appId, Bundle params) {
            return params != null && params.getString("url") != null ? H5Activity.class.getName() : null;
        }
    };

    public H5ProviderManager getProviderManager() {
        return providerManager;
    }

    /** Installs the H5 apps: an app started with a "url" parameter opens that page. */
    public IApplicationInstaller H5IApplicationInstaller() {
        return installer;
    }

    /** A page in the activity, for the caller to show its content view and load its url. */
    public H5Page createPage(Activity activity, H5Bundle bundle) {
        return new H5PageImpl(activity, bundle);
    }
}
