package com.alipay.mobile.nebula.config;

/**
 * Stand-in for the H5 container's (Nebula) plugin registration: the bundle and class of a plugin,
 * its scope ("page", "service" or "session") and its actions joined with "|".
 */
public class H5PluginConfig {
    public final String bundleName;
    public final String className;
    public final String scope;
    public final String events;
    public final boolean lazyInit;

    public H5PluginConfig(String bundleName, String className, String scope, String events) {
        this(bundleName, className, scope, events, true);
    }

    public H5PluginConfig(String bundleName, String className, String scope, String events, boolean lazyInit) {
        this.bundleName = bundleName;
        this.className = className;
        this.scope = scope;
        this.events = events;
        this.lazyInit = lazyInit;
    }
}
