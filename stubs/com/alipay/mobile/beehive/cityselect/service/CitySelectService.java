package com.alipay.mobile.beehive.cityselect.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Stand-in for the beehive city-select service API (an mPaaS external service; the app's
 * implementation is CitySelectServiceImpl, named in the framework's meta-info): opens the city
 * picker or the country/province/city picker and tells the caller's callback the choice.
 */
public abstract class CitySelectService extends ExternalService {

    /** The city picker; the callback is told the city chosen (with the picker's activity) or that none was. */
    public abstract void callCitySelect(ICityCallBack callBack, Bundle params);

    /** The city picker; the callback is told the city chosen. */
    public abstract void callCitySelect(ICitySelectCallBack callBack);

    /** The city picker with its options; the callback is told the city chosen. */
    public abstract void callCitySelect(ICitySelectCallBack callBack, Bundle params);

    /** The city picker with its options; the callback is told the city chosen or that none was. */
    public abstract void callCitySelect(ICitySelectCallBack2 callBack, Bundle params);

    /** The country/province/city picker; the callback gets its result Intent (location_* extras). */
    public abstract void callProvinceCitySelect(IProvinceCitySelectCallBack callBack, Bundle params);

    public interface ICityCallBack {
        void onCitySelect(CityVO city, Activity activity);

        void onNothingSelected();
    }

    public interface ICitySelectCallBack {
        void OnCitySelect(CityVO city);
    }

    public interface ICitySelectCallBack2 {
        void onCitySelect(CityVO city);

        void onNothingSelected();
    }

    public interface IProvinceCitySelectCallBack {
        void OnProvinceCitySelect(Intent dataIntent);
    }
}
