/*
 * Serves two page calls that open the city pickers. The page's parameters are copied into a Bundle
 * and handed to the city select service, together with a callback bound to this bridge context
 * that later carries the choice back to the page. The plugin keeps no state between calls.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

import java.util.Map;

/**
 * 页面选城市的 JSAPI：pickCity 打开城市选择页，回复 {city, adcode}；pickProvinceCity 打开
 * 国家/省份/城市选择页，回复六个 location_* 值。页面给的字符串与布尔参数（如 title）交给选择页
 */
public class H5PickCityPlugin extends H5SimplePlugin {
    static final String PICK_CITY = "pickCity";
    static final String PICK_PROVINCE_CITY = "pickProvinceCity";

    /**
     * Registering both action names is what lets handleEvent receive them; handleEvent treats
     * every action other than pickCity as the province-city picker.
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction(PICK_CITY);
        filter.addAction(PICK_PROVINCE_CITY);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        CitySelectService service = MicroServiceUtil.getMicroService(CitySelectService.class);
        Bundle params = new Bundle();
        JSONObject param = event.getParam();
        // Only String and Boolean values survive the copy. Numbers, nested objects and arrays from
        // the page are dropped, so {title:"X", limit:5} reaches the picker as just title.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() instanceof String) {
                params.putString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                params.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            }
        }
        if (PICK_CITY.equals(event.getAction())) {
            service.callCitySelect(new H5CityCallBack(this, bridgeContext), params);
        } else {
            service.callProvinceCitySelect(new H5ProvinceCallBack(this, bridgeContext), params);
        }
        // The event counts as handled in both branches; the answer to the page comes later through
        // the callback.
        return true;
    }
}
