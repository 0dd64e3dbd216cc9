package com.alipay.mobile.map.widget.impl;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;

class APSendMapViewImpl$6 implements Runnable {
    final APSendMapViewImpl owner;

    APSendMapViewImpl$6(APSendMapViewImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public void run() {
        // This runs on its own thread. It reads the owner's target when it runs, not when it was
        // started, so a camera move in between changes which point is searched.
        try {
            GeocodeService geocodeService = (GeocodeService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(GeocodeService.class.getName());
            SearchPoiRequest request = new SearchPoiRequest();
            LatLonPoint point = new LatLonPoint(this.owner.mTargetLocation.latitude, this.owner.mTargetLocation.longitude);
            request.setLatlng(point);
            // Only the point and the Foursquare flag are set. There are no keywords, page, size,
            // radius or category.
            request.setByfoursquare(true);
            geocodeService.searchpoi(this.owner.mContext, this.owner.appKey, new APSendMapViewImpl$6$1(this), request);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(this.owner.TAG, "fetchTargetPosition" + e);
        }
    }
}
