/*
 * Receives the one-shot location for the country-province-city picker. On success it looks up the
 * located country and province by exact name in the activity's loaded list, then passes both
 * indexes and the three names to setLocatedPosition. On failure, or when no country came back, it
 * queues LocationFailRunnable on the UI thread.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;

import com.alipay.mobile.beehive.cityselect.model.CountryInfo;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnLBSLocationListener;

import java.util.List;

/**
 * 三级选择页的定位回调：定位到的国家、省份在列表中找到序号后交给页面；失败时显示定位失败
 */
final class LocationFailureOwner implements OnLBSLocationListener {
    final ProvinceCityListActivity activity;

    LocationFailureOwner(ProvinceCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationUpdate(LBSLocation location) {
        LoggerFactory.getTraceLogger().debug(ProvinceCityListActivity.TAG, "onLocationUpdate: location=" + location);
        // A location without a country is treated as a failure, since matching starts from the
        // country.
        if (location == null || TextUtils.isEmpty(location.getCountry())) {
            activity.runOnUiThread(new LocationFailRunnable(this));
            return;
        }
        List<CountryInfo> countries = activity.countryList;
        int countryIndex = -1;
        int provinceIndex = -1;
        // Both indexes stay -1 when nothing matches, and provinceIndex can only be set inside a
        // matching country. With repeated names the last match wins, because the loops don't stop
        // early.
        for (int i = 0; i < countries.size(); i++) {
            if (TextUtils.equals(countries.get(i).getCountryName(), location.getCountry())) {
                countryIndex = i;
                for (int j = 0; j < countries.get(i).getProvinces().size(); j++) {
                    if (TextUtils.equals(countries.get(i).getProvinces().get(j).getProvinceName(), location.getProvince())) {
                        provinceIndex = j;
                    }
                }
            }
        }
        // The names are passed even when the indexes are -1, so a place that isn't listed still
        // shows, only without codes.
        activity.setLocatedPosition(countryIndex, provinceIndex, location.getCountry(), location.getProvince(), location.getCity());
    }

    @Override
    public void onLocationFailed(int errorCode) {
        LoggerFactory.getTraceLogger().debug(ProvinceCityListActivity.TAG, "onLocationFailed: errCode=" + errorCode);
        activity.runOnUiThread(new LocationFailRunnable(this));
    }
}
