package com.alipay.mobile.framework.service;

/**
 * Stand-in for the mPaaS map API: told when a map view's map has loaded.
 */
public interface APOnMapLoadedListener {
    void onMapLoaded();
}
