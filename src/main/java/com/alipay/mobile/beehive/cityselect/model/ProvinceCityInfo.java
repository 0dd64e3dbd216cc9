/*
 * Holds the region code shared by countries, provinces and cities, which the picker copies into
 * its result as the *_code values.
 */
package com.alipay.mobile.beehive.cityselect.model;

/**
 * 国家、省份、城市的公共部分：行政区划码
 */
public class ProvinceCityInfo {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
