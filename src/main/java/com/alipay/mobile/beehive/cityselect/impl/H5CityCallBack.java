/*
 * Turns a city picked through the city-select service into a bridge result for the H5 page that
 * asked for it. The chosen city's name and adCode are logged, then sent back through the
 * H5BridgeContext held since construction.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;

final class H5CityCallBack implements CitySelectService.ICityCallBack {
	
    final H5PickCityPlugin plugin;
    final H5BridgeContext bridgeContext;
    
    H5CityCallBack(H5PickCityPlugin plugin, H5BridgeContext bridgeContext) {
        this.plugin = plugin;
        this.bridgeContext = bridgeContext;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
    
    /**
     * 选取完一个城市返回
     */
    @Override
    public void onCitySelect(CityVO city, Activity activity) {
        // The selection is logged at error level under the H5PickCityPlugin tag. The city must be
        // non-null, because its fields are read directly here and below.
        LoggerFactory.getTraceLogger().error("H5PickCityPlugin",
            "OnCitySelect: city is " + city.city + " and adCode is " + city.adCode);
        // The result uses the keys city and adcode, with adcode all in lower case, unlike the
        // CityVO field name.
        JSONObject resultJson = new JSONObject();
        resultJson.put("city", city.city);
        resultJson.put("adcode", city.adCode);
        bridgeContext.sendBridgeResult(resultJson);
    }
    
    /**
     * Call back to handle nothing selected.
     */
    @Override
    public void onNothingSelected() {

    }
}
