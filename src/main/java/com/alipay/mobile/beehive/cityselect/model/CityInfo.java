/*
 * A city entry in the country, province, city tree, adding a display name and a pinyin spelling to
 * the code inherited from ProvinceCityInfo.
 */
package com.alipay.mobile.beehive.cityselect.model;

/**
 * 城市：名称、行政区划码、拼音
 */
public class CityInfo extends ProvinceCityInfo {
    private String cityName;
    private String pinyin;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
