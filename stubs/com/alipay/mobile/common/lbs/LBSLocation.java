package com.alipay.mobile.common.lbs;

import android.location.Location;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * Stand-in for the mPaaS LBS bundle's LBSLocation: a location fix with the address found for it
 * when the request asked for one.
 */
public class LBSLocation extends Location {
    private ReGeocodeResult reGeocodeResult;

    public LBSLocation(Location location) {
        super(location);
    }

    public ReGeocodeResult getReGeocodeResult() {
        return reGeocodeResult;
    }

    public void setReGeocodeResult(ReGeocodeResult reGeocodeResult) {
        this.reGeocodeResult = reGeocodeResult;
    }

    public String getCity() {
        return reGeocodeResult == null ? null : reGeocodeResult.getCity();
    }

    public String getCityCode() {
        return reGeocodeResult == null ? null : reGeocodeResult.getCityCode();
    }

    public String getAdCode() {
        return reGeocodeResult == null ? null : reGeocodeResult.getAdcode();
    }

    public String getProvince() {
        return reGeocodeResult == null ? null : reGeocodeResult.getProvince();
    }

    public String getCountry() {
        return reGeocodeResult == null ? null : reGeocodeResult.getCountry();
    }
}
