package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.provider.H5AppProvider;

/**
 * Stand-in for the mPaaS H5 container adapter: gives the container's app provider. The H5 app
 * center it serves (offline packages, app versions) is not rebuilt, so the provider holds no apps.
 */
public class MPaaSNebula {
    private static final MPaaSNebula INSTANCE = new MPaaSNebula();
    private final H5AppProvider appProvider = new H5AppProvider() {
    };

    public static MPaaSNebula getInstance() {
        return INSTANCE;
    }

    public H5AppProvider getH5AppProvider() {
        return appProvider;
    }
}
