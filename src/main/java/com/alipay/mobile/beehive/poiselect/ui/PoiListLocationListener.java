/*
 * Receives location results for the list fragment and turns them into markers, fragment state and
 * a nearby search. Each update is stored on the fragment first. While the activity is alive, it
 * then moves the my-location and center markers, records the city and the overseas flag, recenters
 * the map, and may add a located-city header. Last, it starts the nearby query and tells it
 * whether to reverse geocode first. A null location or a failure only ends the refresh state.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.map.model.LatLonPoint;

final class PoiListLocationListener implements OnLBSLocationListener {
    final PoiListFragment fragment;

    PoiListLocationListener(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onLocationUpdate(LBSLocation location) {
        // Stored before the activity check, so currlocation is updated even when the screen is
        // finishing.
        this.fragment.currlocation = location;
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            LoggerFactory.getTraceLogger().debug("poiselect_PoiListFragment", "onLocationUpdate: location=" + location);
            if (location != null) {
                this.fragment.addOrUpdateMyLocationMarker(location.getLatitude(), location.getLongitude());
                this.fragment.addOrUpdateCenterMarker(location.getLatitude(), location.getLongitude());
                // An empty city keeps the previously located city.
                if (!StringUtils.isEmpty(location.getCity())) {
                    this.fragment.locatedCity = location.getCity();
                }

                boolean needReGeocode = false;
                // -999999.0 marks a coordinate that is not known yet
                if (this.fragment.longitude != -999999.0 && this.fragment.latitude != -999999.0) {
                    needReGeocode = true;
                } else {
                    this.fragment.longitude = location.getLongitude();
                    this.fragment.latitude = location.getLatitude();
                }

                if (location.getReGeocodeResult() != null) {
                    // PoiListQueryTask copies isOverseas into the search request.
                    this.fragment.isOverseas = !location.getReGeocodeResult().isChina();
                    // The geocode result's point is set to this fix's coordinate.
                    location.getReGeocodeResult().setLatlonPoint(new LatLonPoint(location.getLatitude(), location.getLongitude()));
                }

                // Moves to the fragment's stored coordinate, which may be an earlier one rather
                // than this fix.
                this.fragment.moveLatLong(this.fragment.latitude, this.fragment.longitude, false);
                if (this.fragment.params.showLocatedCity) {
                    // Map mode with a fresh coordinate shows the header from this fix's geocode
                    // result. Map mode with a kept coordinate clears needReGeocode, so no reverse
                    // geocode runs. List mode adds a header without a geocode result, and only
                    // when the located city is known and differs from params.name.
                    if (this.fragment.isMapMode() && !needReGeocode) {
                        this.fragment.addOrUpdateLocatedCityHeader(this.fragment.locatedCity, location.getReGeocodeResult());
                    } else if (this.fragment.isMapMode() && needReGeocode) {
                        needReGeocode = false;
                    } else {
                        if (!StringUtils.isEmpty(this.fragment.locatedCity) && !StringUtils.equals(this.fragment.locatedCity, this.fragment.params.name)) {
                            this.fragment.addOrUpdateLocatedCityHeader(this.fragment.locatedCity, null);
                        }
                    }
                }

                this.fragment.queryNearbyLocationsAndShowFooter(needReGeocode);
            } else {
                // A null location ends the refresh state without starting a search.
                this.fragment.finishRefresh();
            }

        }
    }

    @Override
    public final void onLocationFailed(int errorCode) {
        // Failures are ignored once the activity is gone or finishing.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            LoggerFactory.getTraceLogger().debug("poiselect_PoiListFragment", "onLocationFailed: errCode=" + errorCode);
            this.fragment.finishRefresh();
        }

    }
}
