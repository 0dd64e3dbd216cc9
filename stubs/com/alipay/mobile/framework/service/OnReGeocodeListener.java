package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * Stand-in for the mPaaS LBS API: receives the address of GeocodeService.reverse (null when none
 * was found).
 */
public interface OnReGeocodeListener {
    void onReGeocoded(ReGeocodeResult result);
}
