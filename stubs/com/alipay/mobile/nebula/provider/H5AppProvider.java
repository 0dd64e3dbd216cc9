package com.alipay.mobile.nebula.provider;

/**
 * Stand-in for the H5 container's (Nebula) H5AppProvider, set by the app on the provider manager. The H5
 * app center it serves is not rebuilt, so nothing asks it for anything.
 */
public interface H5AppProvider {
}
