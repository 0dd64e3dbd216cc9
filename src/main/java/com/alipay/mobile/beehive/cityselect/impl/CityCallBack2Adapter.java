/*
 * Adapts an ICitySelectCallBack2 to the ICityCallBack interface. A selected city is forwarded to
 * the wrapped callback without the Activity argument. The nothing-selected event is forwarded as
 * well.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.app.Activity;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class CityCallBack2Adapter implements CitySelectService.ICityCallBack {
	
    final CitySelectServiceImpl service;
    final CitySelectService.ICitySelectCallBack2 callback;
    
    CityCallBack2Adapter(CitySelectServiceImpl service, CitySelectService.ICitySelectCallBack2 callback) {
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
        // The wrapped callback is called first, even with a null city. Only a non-null city is
        // then written to the trace log under the CitySelectService tag.
        this.callback.onCitySelect(city);
        if (city != null) {
            LoggerFactory.getTraceLogger().debug("CitySelectService", city.toString());
        }
    }
    
    /**
     * Call back to handle nothing selected.
     */
    @Override
    public void onNothingSelected() {
        this.callback.onNothingSelected();
    }
}
