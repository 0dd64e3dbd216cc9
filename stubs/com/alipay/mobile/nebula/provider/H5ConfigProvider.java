package com.alipay.mobile.nebula.provider;

/**
 * Stand-in for the H5 container's (Nebula) config provider, set by the app: the switches the
 * container reads by name.
 */
public interface H5ConfigProvider {

    String getConfig(String key);

    /** The same value, cached for the process. */
    String getConfigWithProcessCache(String key);
}
