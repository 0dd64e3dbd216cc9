package com.alipay.mobile.nebula.appcenter;

/**
 * Stand-in for the H5 app center's database of apps. The app center (offline packages, app
 * versions) is not rebuilt; nothing registers one.
 */
public interface H5AppDBService {
}
