/*
 * Plain holder that pairs a country code with a province's ISO code and its province code, as
 * three public string fields.
 */
package com.alipay.mobile.beehive.cityselect.model;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Represents the province code
 */
public class ProvinceCodeMap {
    public String countryCode;
    public String provinceIsoCode;
    public String provinceCode;

    public ProvinceCodeMap() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

}
