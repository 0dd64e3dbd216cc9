package com.alipay.mobile.beehive.api;

/**
 * Stand-in for the beehive service (registered through the framework's meta-info): hands out the
 * executors of the beehive components. The POI extension is the host's (setPoiExtExecutor); the
 * location-permission executor opens the system settings of the app.
 */
public class BeehiveService {
    private PoiExtExecutor poiExtExecutor;
    private final LocationPermissionSettingExecutor locationPermissionSettingExecutor = new LocationPermissionSettingExecutor();

    public PoiExtExecutor getPoiExtExecutor() {
        return poiExtExecutor;
    }

    public void setPoiExtExecutor(PoiExtExecutor executor) {
        poiExtExecutor = executor;
    }

    public LocationPermissionSettingExecutor getLocationPermissionSettingExecutor() {
        return locationPermissionSettingExecutor;
    }
}
