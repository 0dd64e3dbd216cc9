package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.LatLonPoint;

/**
 * Stand-in for the mPaaS map API: told where the centre of a map view moves to.
 */
public interface OnCameraChangeListener {
    void onCameraChange(LatLonPoint target);

    void onCameraChangeFinish(LatLonPoint target);
}
