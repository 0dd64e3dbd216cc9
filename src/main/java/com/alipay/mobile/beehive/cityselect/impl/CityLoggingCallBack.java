/*
 * Bridges ICityCallBack to an ICitySelectCallBack by forwarding each selected city to the wrapped
 * callback's OnCitySelect and then writing it to the trace log. The nothing-selected event is not
 * passed on.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.app.Activity;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class CityLoggingCallBack implements CitySelectService.ICityCallBack {
	
    final CitySelectServiceImpl service;
    final CitySelectService.ICitySelectCallBack callback;
    
    CityLoggingCallBack(CitySelectServiceImpl service, CitySelectService.ICitySelectCallBack callback) {
        this.service = service;
        this.callback = callback;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
    
    /**
     * 选取完一个城市返回
     */
    @Override
    public void onCitySelect(CityVO city, Activity activity) {
        // Forwarding comes before logging, so the wrapped callback runs even for a null city; a
        // null city is simply not logged.
        this.callback.OnCitySelect(city);
        if (city != null) {
            LoggerFactory.getTraceLogger().debug("CitySelectService", city.toString());
        }
    }
    
    /**
     * Call back to handle nothing selected.
     */
    @Override
    public void onNothingSelected() {
        
    }
}
