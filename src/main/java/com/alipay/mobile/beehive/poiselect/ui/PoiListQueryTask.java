/*
 * Runs the first page of a nearby place search for the list fragment. It may run reverse first,
 * then empties the list. When a geocode service is available, it blocks refresh, calls resetState
 * and sends a page-0 request of 20 items around the fragment's coordinate, taking type and radius
 * from the fragment's parameters. Results go to the fragment's mLoadListener.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;

import java.util.ArrayList;

final class PoiListQueryTask implements Runnable {
    /**
     * When true, the fragment's reverse runs before the list is cleared and the search is sent.
     */
    final boolean reverseFirst;
    final PoiListFragment fragment;

    PoiListQueryTask(PoiListFragment fragment, boolean reverseFirst) {
        this.fragment = fragment;
        this.reverseFirst = reverseFirst;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        if (this.reverseFirst) {
            this.fragment.reverse();
        }

        // The list is cleared before the service check, so old results are gone even when no
        // search is sent.
        this.fragment.updateList(new ArrayList(), false);
        LoggerFactory.getTraceLogger().debug("poiselect_PoiListFragment", "queryNearbyLocations()");
        GeocodeService geocodeService = this.fragment.getGeocodeService();
        // Without a service, the refresh state is ended and canRefresh is left as it was.
        if (geocodeService == null) {
            this.fragment.finishRefresh();
        } else {
            // The page listeners shown set canRefresh back to true when a result arrives.
            this.fragment.canRefresh = false;
            this.fragment.resetState();
            MicroApplicationContext microContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            LatLonPoint latLon = new LatLonPoint(this.fragment.latitude, this.fragment.longitude);
            SearchPoiRequest request = new SearchPoiRequest();
            request.setByfoursquare(this.fragment.isOverseas);
            if (!TextUtils.isEmpty(this.fragment.params.poiType)) {
                request.setTypes(this.fragment.params.poiType);
            }

            // A radius of zero or less is not set on the request.
            if (this.fragment.params.radius > 0) {
                request.setRadius(this.fragment.params.radius);
            }

            // The page size of 20 matches the 20-per-page, 100-item limit in the page listeners.
            request.setPagesize(20);
            request.setPagenum(0);
            // The point is handed with the request to addLatLngByCity; it is not set on the
            // request here.
            this.fragment.addLatLngByCity(latLon, request);
            geocodeService.searchpoi(microContext.getApplicationContext(), this.fragment.appKey, this.fragment.mLoadListener, request);
        }
    }
}
