package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.LatLonPoint;

/**
 * Stand-in for the mPaaS map API: told whether a map view could locate the user.
 */
public interface OnLocateListener {
    void onLocateFail();

    void onLocateSuccess(LatLonPoint point);
}
