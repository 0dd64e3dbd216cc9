package com.alipay.mobile.h5container.api;

import java.util.List;

/**
 * Stand-in for the H5 container's (Nebula) plugin manager of a page.
 */
public interface H5PluginManager {

    boolean register(H5Plugin plugin);

    boolean register(List<H5Plugin> plugins);
}
