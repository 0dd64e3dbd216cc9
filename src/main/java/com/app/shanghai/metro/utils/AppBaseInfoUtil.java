package com.app.shanghai.metro.utils;

import android.content.Context;
import android.os.Build;

/**
 * The device and position facts sent with every request to the app's server. One instance is
 * shared (the screens fill it in as they learn the values).
 */
public class AppBaseInfoUtil {
    private final String appVersion;
    private String phone_width = "";
    private String phone_high = "";
    private String phone_imei = "";
    private String position_city_code = "";
    private String position_longitude_latitude = "";

    public AppBaseInfoUtil(Context context) {
        appVersion = AppInfoUtils.getVersionName(context);
    }

    public AppBaseInfoUtil setPhone_width(String phone_width) {
        this.phone_width = phone_width;
        return this;
    }

    public AppBaseInfoUtil setPhone_high(String phone_high) {
        this.phone_high = phone_high;
        return this;
    }

    public AppBaseInfoUtil setPhone_imei(String phone_imei) {
        this.phone_imei = phone_imei;
        return this;
    }

    public AppBaseInfoUtil setPosition_city_code(String position_city_code) {
        this.position_city_code = position_city_code;
        return this;
    }

    public AppBaseInfoUtil setPosition_longitude_latitude(String position_longitude_latitude) {
        this.position_longitude_latitude = position_longitude_latitude;
        return this;
    }

    /** The facts as request headers (name, value, name, value...). */
    public String[] toHeaders() {
        return new String[]{
                "app_version", appVersion,
                "phone_os", "android " + Build.VERSION.RELEASE,
                "phone_model", Build.MODEL,
                "phone_width", phone_width,
                "phone_high", phone_high,
                "phone_imei", phone_imei,
                "position_city_code", position_city_code,
                "position_longitude_latitude", position_longitude_latitude};
    }
}
