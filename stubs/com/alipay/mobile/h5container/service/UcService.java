package com.alipay.mobile.h5container.service;

/**
 * Stand-in for the H5 container's (Nebula) UC web kernel service. The kernel is a renderer of its
 * own and is not rebuilt: no implementation is registered, and pages use the platform WebView.
 */
public interface UcService {

    void init(boolean initInMainProcess);
}
