/*
 * A ProvinceCityInfo for one province, holding its name and the list of its cities. The list
 * starts empty and grows through addCity.
 */
package com.alipay.mobile.beehive.cityselect.model;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.ArrayList;
import java.util.List;

public class ProvinceInfo extends ProvinceCityInfo{

    private String ProvinceName;

    private List<CityInfo> citys;

    public ProvinceInfo() {
        citys = new ArrayList<CityInfo>();
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void addCity(CityInfo cityInfo) {
        citys.add(cityInfo);
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes show up here.
     */
    public List<CityInfo> getCitys() {
        return citys;
    }

    /**
     * Replaces the held list outright, so later addCity calls append to the list passed in.
     */
    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

}
