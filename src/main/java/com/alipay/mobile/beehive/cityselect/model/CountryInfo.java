/*
 * A country or region in the picker tree, with its name, its provinces and the code inherited from
 * ProvinceCityInfo.
 */
package com.alipay.mobile.beehive.cityselect.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/地区及其省份
 */
public class CountryInfo extends ProvinceCityInfo {
    private String countryName;
    /**
     * Starts empty rather than null, so isEmpty checks on a country built with new work without a
     * null test.
     */
    private List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public List<ProvinceInfo> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvinceInfo> provinces) {
        this.provinces = provinces;
    }
}
