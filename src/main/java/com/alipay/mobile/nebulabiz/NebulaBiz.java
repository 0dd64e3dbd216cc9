package com.alipay.mobile.nebulabiz;

import android.content.res.Resources;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Utils;

/**
 * The H5 business bundle (android-phone-wallet-nebulabiz): its resources (package 0x29, R of
 * com.alipay.mobile.nebulabiz.mpaas), the framework's services and the H5 container's config.
 */
public class NebulaBiz {
    public static boolean DEBUG = BuildConfig.DEBUG;

    public static Resources getResources() {
        return LauncherApplicationAgent.getInstance().getBundleContext().getResourcesByBundle(BuildConfig.BUNDLE_NAME);
    }

    public static Object getExtServiceByInterface(String className) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(className);
    }

    /** The value of the app's H5ConfigProvider, or null without one. */
    public static String getConfig(String key) {
        H5ConfigProvider provider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
        return provider == null ? null : provider.getConfig(key);
    }
}
