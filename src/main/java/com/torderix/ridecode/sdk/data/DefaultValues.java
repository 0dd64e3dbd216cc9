/*
 * Holds request defaults in static fields that any caller can overwrite; each getter returns
 * whatever was last set, or null until then.
 */
package com.torderix.ridecode.sdk.data;

/**
 * 当前请求的默认参数：最近一次请求的用户、服务范围、设备号、骑行token，以及最近一次生码成功的城市
 */
public class DefaultValues {
    private static String userId;
    private static String serviceScope;
    private static String deviceCode;
    private static String rideToken;
    private static String cityId;

    public static void reset() {
        // cityId is not cleared here, so the last successful city survives a reset.
        userId = null;
        serviceScope = null;
        deviceCode = null;
        rideToken = null;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static void setServiceScope(String value) {
        serviceScope = value;
    }

    public static void setDeviceInfo(String code, String token) {
        deviceCode = code;
        rideToken = token;
    }

    /**
     * 生码成功：记下城市并累加发码计数
     */
    public static void recordQrCodeSuccess(String user, String city) {
        // Overwrites userId as well, then forwards the same pair to the counter of the same-named
        // storage class in the core package.
        userId = user;
        cityId = city;
        com.torderix.sdk.core.storage.DefaultValues.countQrCode(user, city);
    }

    public static String getDefaultUserId() {
        return userId;
    }

    public static String getDefaultCityId() {
        return cityId;
    }

    public static String getDefaultServiceScope() {
        return serviceScope;
    }
}
