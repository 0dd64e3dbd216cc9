/*
 * Receives LBS location callbacks for SelectCityFragment. A non-null location is copied into the
 * fragment's shared locatedCity, and the city text is then refreshed on the UI thread through
 * LocatedCityTextUpdater. A null location or a failure callback calls showLocatedBtnFail instead.
 * Both callbacks do nothing once the fragment has no activity or its activity is finishing.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnLBSLocationListener;

import java.util.HashMap;

final class LocatedCityListener implements OnLBSLocationListener {
    final SelectCityFragment fragment;

    LocatedCityListener(SelectCityFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onLocationUpdate(LBSLocation location) {
        LoggerFactory.getTraceLogger().debug("cityselect_SelectCityFragment", "onLocationUpdate: location=" + location);
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // A null location is handled the same way as a failed lookup.
            if (location == null) {
                this.fragment.showLocatedBtnFail();
            } else {
                updateLocatedCity(location);
            }
        }
    }

    private void updateLocatedCity(LBSLocation location) {
        // locatedCity is created on the first update; later updates overwrite the fields of the
        // same object.
        if (this.fragment.locatedCity == null) {
            this.fragment.locatedCity = new CityVO();
        }
        // When the city is empty but the country is set, the country name fills the city field;
        // otherwise the city goes through removeCitySuffix, even when both are empty.
        if (TextUtils.isEmpty(location.getCity()) && !TextUtils.isEmpty(location.getCountry())) {
            this.fragment.locatedCity.city = location.getCountry();
        } else {
            this.fragment.locatedCity.city = this.fragment.removeCitySuffix(location.getCity());
        }
        this.fragment.locatedCity.adCode = location.getAdCode();
        this.fragment.locatedCity.province = location.getProvince();
        // Without a reverse-geocode result, isMainLand keeps its previous value.
        if (location.getReGeocodeResult() != null) {
            this.fragment.locatedCity.isMainLand = location.getReGeocodeResult().isChineseMainLand();
        }
        this.fragment.locatedCity.latitude = location.getLatitude();
        this.fragment.locatedCity.longitude = location.getLongitude();
        // bizmap is created on first use, and each update overwrites only its "citySource" entry,
        // so any other entries are kept.
        if (this.fragment.locatedCity.bizmap == null) {
            this.fragment.locatedCity.bizmap = new HashMap<>();
        }
        this.fragment.locatedCity.bizmap.put("citySource", "lbs");
        // runOnUiThread keeps the text change on the UI thread, whichever thread delivered the
        // location.
        this.fragment.getActivity().runOnUiThread(new LocatedCityTextUpdater(this));
    }

    @Override
    public final void onLocationFailed(int errCode) {
        LoggerFactory.getTraceLogger().debug("cityselect_SelectCityFragment", "onLocationFailed: errCode=" + errCode);
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.showLocatedBtnFail();
        }
    }
}
