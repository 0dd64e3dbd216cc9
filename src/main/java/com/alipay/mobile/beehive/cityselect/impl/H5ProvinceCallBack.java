/*
 * Sends a province-and-city selection back to an H5 page. The selection arrives as an Intent, and
 * its six location_* string extras are copied under the same names into a JSON object. That object
 * goes to the H5BridgeContext given at construction.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;

final class H5ProvinceCallBack implements CitySelectService.IProvinceCitySelectCallBack {

    final H5PickCityPlugin plugin;

    final H5BridgeContext bridgeContext;

    H5ProvinceCallBack(H5PickCityPlugin plugin, H5BridgeContext bridgeContext) {
        this.plugin = plugin;
        this.bridgeContext = bridgeContext;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public void OnProvinceCitySelect(Intent dataIntent) {
        // Only the country extra is logged, at error level. dataIntent must be non-null, since its
        // extras are read directly.
        LoggerFactory.getTraceLogger().error("H5PickCityPlugin",
            "OnProvinceCitySelect:" + dataIntent.getStringExtra("location_country"));
        // Each key is copied as a string extra. A missing extra makes getStringExtra return null,
        // and the key is still put with that null value.
        JSONObject resultJson = new JSONObject();
        resultJson.put("location_country", dataIntent.getStringExtra("location_country"));
        resultJson.put("location_province", dataIntent.getStringExtra("location_province"));
        resultJson.put("location_city", dataIntent.getStringExtra("location_city"));
        resultJson.put("location_country_code", dataIntent.getStringExtra("location_country_code"));
        resultJson.put("location_province_code", dataIntent.getStringExtra("location_province_code"));
        resultJson.put("location_city_code", dataIntent.getStringExtra("location_city_code"));
        bridgeContext.sendBridgeResult(resultJson);
    }

}
