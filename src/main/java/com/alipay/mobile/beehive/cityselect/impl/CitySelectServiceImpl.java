/*
 * Opens city-selection pages and hands their result to the caller's callback. Each city request
 * keeps or wraps its callback as an ICityCallBack in one static slot and then starts the page.
 * notifyCitySelect or notifyNothingSelected later take the slot and clear it before calling back.
 * Province requests use a second slot, read by notifyProvinceCitySelect. A new request replaces
 * any callback still waiting in its slot, so only the latest one is answered.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.beehive.cityselect.ui.ProvinceCityListActivity_;
import com.alipay.mobile.beehive.cityselect.ui.SelectCityActivity_;
import com.alipay.mobile.beehive.cityselect.ui.SelectCityTinyActivity_;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.lang.ref.WeakReference;

/**
 * 城市选择服务：打开城市选择页或国家/省份/城市选择页，把调用方的回调包装成 ICityCallBack 记下，
 * 页面选定后（或未选就关闭时）回调。同一时间只有一个选择页在等结果
 */
public class CitySelectServiceImpl extends CitySelectService {
    /**
     * Static so the static notify methods can reach the pending callback without an instance of
     * this service.
     */
    private static ICityCallBack sCityCallBack;
    private static IProvinceCitySelectCallBack sProvinceCallBack;

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }

    /**
     * 页面（H5、小程序）的城市选择，打开 SelectCityTinyActivity_
     */
    @Override
    public void callCitySelect(ICityCallBack callBack, Bundle params) {
        // The callback is stored as given, with no adapter.
        startCitySelect(callBack, params, SelectCityTinyActivity_.class);
    }

    @Override
    public void callCitySelect(ICitySelectCallBack callBack) {
        // No params are passed, so the page gets no extras.
        startCitySelect(new CityCallBackAdapter(this, callBack), null, SelectCityActivity_.class);
    }

    @Override
    public void callCitySelect(ICitySelectCallBack callBack, Bundle params) {
        // Wrapped in CityLoggingCallBack, unlike the CityCallBackAdapter used by the one-argument
        // overload.
        startCitySelect(new CityLoggingCallBack(this, callBack), params, SelectCityActivity_.class);
    }

    @Override
    public void callCitySelect(ICitySelectCallBack2 callBack, Bundle params) {
        startCitySelect(new CityCallBack2Adapter(this, callBack), params, SelectCityActivity_.class);
    }

    @Override
    public void callProvinceCitySelect(IProvinceCitySelectCallBack callBack, Bundle params) {
        // Province and city slots are separate, so this does not replace a pending city request.
        sProvinceCallBack = callBack;
        start(ProvinceCityListActivity_.class, params);
    }

    private void startCitySelect(ICityCallBack callBack, Bundle params, Class<? extends Activity> page) {
        sCityCallBack = callBack;
        start(page, params);
    }

    private static void start(Class<? extends Activity> page, Bundle params) {
        // The top activity may be missing or already collected through its weak reference; both
        // cases fall back to the application context.
        WeakReference<Activity> top = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity();
        Context context = top != null && top.get() != null ? top.get() : LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(context, page);
        if (params != null) {
            intent.putExtras(params);
        }
        // The application context is not an Activity, so the page must open in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 城市选择页选定了城市
     */
    public static void notifyCitySelect(CityVO city, Activity activity) {
        ICityCallBack callBack = sCityCallBack;
        // Cleared before the callback runs, so a result is delivered at most once and a request
        // started from inside the callback is kept.
        sCityCallBack = null;
        if (callBack != null) {
            callBack.onCitySelect(city, activity);
        }
    }

    /**
     * 城市选择页未选城市就关闭了
     */
    public static void notifyNothingSelected() {
        // Same take-and-clear as notifyCitySelect; with no pending request it does nothing.
        ICityCallBack callBack = sCityCallBack;
        sCityCallBack = null;
        if (callBack != null) {
            callBack.onNothingSelected();
        }
    }

    /**
     * 国家/省份/城市选择页的结果
     */
    public static void notifyProvinceCitySelect(Intent data) {
        IProvinceCitySelectCallBack callBack = sProvinceCallBack;
        // Same take-and-clear as the city slot; data is passed on unchanged, null included.
        sProvinceCallBack = null;
        if (callBack != null) {
            callBack.OnProvinceCitySelect(data);
        }
    }
}
