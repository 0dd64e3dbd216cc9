/*
 * Adapts an ICitySelectCallBack to ICityCallBack by passing each selected city, without the
 * Activity, to the wrapped callback's OnCitySelect. The nothing-selected event is not passed on to
 * the wrapped callback.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.app.Activity;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;

final class CityCallBackAdapter implements CitySelectService.ICityCallBack {
	
    final CitySelectServiceImpl service;
    final CitySelectService.ICitySelectCallBack callback;
    
    CityCallBackAdapter(CitySelectServiceImpl service, CitySelectService.ICitySelectCallBack callback) {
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
        // The city is passed on exactly as given, null included, and nothing is logged here.
        this.callback.OnCitySelect(city);
    }
    
    /**
     * Call back to handle nothing selected.
     */
    @Override
    public void onNothingSelected() {

    }
}
