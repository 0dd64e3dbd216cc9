package com.app.shanghai.metro.h5;

import com.alipay.mobile.nebula.provider.H5ConfigProvider;

/**
 * The H5 container's switches. The app sets none (there is no switch-configuration service), so
 * every key answers null and the container keeps its defaults.
 */
public class H5ConfigProviderImpl implements H5ConfigProvider {

    @Override
    public String getConfig(String key) {
        return null;
    }

    @Override
    public String getConfigWithProcessCache(String key) {
        return getConfig(key);
    }
}
