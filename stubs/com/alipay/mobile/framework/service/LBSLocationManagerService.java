package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocationRequest;

/**
 * Stand-in for the mPaaS LBS service: locates the device and hands each fix to the listener
 * until stopLocation.
 */
public abstract class LBSLocationManagerService {

    public abstract void locationWithRequest(LBSLocationRequest request, OnLBSLocationListener listener);

    public abstract void stopLocation(OnLBSLocationListener listener);
}
