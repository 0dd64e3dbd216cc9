package com.alipay.mobile.map.model.geocode;

import com.alipay.mobile.map.model.LatLonPoint;

import java.io.Serializable;

/**
 * Stand-in for the mPaaS map bundle's ReGeocodeResult: the address found for a point (reverse
 * geocoding), with its city, province, area codes and country.
 */
public class ReGeocodeResult implements Serializable {
    private String formatAddress;
    private String city;
    private String cityCode;
    private String adcode;
    private String province;
    private String country;
    private String countryCode;
    private LatLonPoint latlonPoint;

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public LatLonPoint getLatlonPoint() {
        return latlonPoint;
    }

    public void setLatlonPoint(LatLonPoint latlonPoint) {
        this.latlonPoint = latlonPoint;
    }

    /** China with Hong Kong, Macao and Taiwan: elsewhere the map searches go overseas. */
    public boolean isChina() {
        return isChineseMainLand() || "HK".equals(countryCode) || "MO".equals(countryCode) || "TW".equals(countryCode);
    }

    public boolean isChineseMainLand() {
        return "CN".equals(countryCode);
    }

    @Override
    public String toString() {
        return formatAddress + " (" + city + ", " + province + ", " + country + ")";
    }
}
