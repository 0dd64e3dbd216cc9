package com.alipay.mobile.h5container.service;

import com.alipay.mobile.nebula.appcenter.H5AppDBService;

/**
 * Stand-in for the H5 app center service. The app center (offline packages, app versions) is not
 * rebuilt, so no implementation is registered.
 */
public interface H5AppCenterService {

    H5AppDBService getAppDBService();
}
