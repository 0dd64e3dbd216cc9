package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocation;

/**
 * Stand-in for the mPaaS LBS API: receives the fixes of LBSLocationManagerService.locationWithRequest.
 */
public interface OnLBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
