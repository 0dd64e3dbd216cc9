/*
 * Base map view that wraps an AMap MapView and feeds it the device's location from
 * LBSLocationManagerService. The constructor only builds the MapView and looks up the service.
 * onCreateView must run before anything that uses mAMap, because mAMap stays null until then. Once
 * setUpMap registers this view as the location source, the map calls activate, which starts one
 * continuous location request. Each fix goes through onLocationSuccess: it is stored, fed to the
 * map's location layer, passed to the showMyPosition hook and reported to mOnLocateListener.
 * deactivate or stopLocation ends the request and clears mLocated, so a later activate starts a
 * new one.
 */
package com.alipay.mobile.map.widget.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.OnLocateListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;

/**
 * The map views of MapService: an AMap MapView filling the view, the location source of its map
 * (fixes from LBSLocationManagerService), and a progress dialog for the slow steps.
 */
public abstract class BaseMapViewImpl extends FrameLayout implements LocationSource {

    protected Context mContext;
    protected MapView mMapView;
    protected AMap mAMap;
    protected String mBizType;
    protected String mCity;
    protected LBSLocation mMyLocation;
    protected OnLocateListener mOnLocateListener;
    /**
     * Read in setUpMap and activate, so changing it after onCreateView only affects the next
     * activate.
     */
    protected boolean mIsMyLocationEnable = true;
    /** A location request is running. */
    protected boolean mLocated;

    private LBSLocationManagerService mLocationService;
    private OnLocationChangedListener mLocationChangedListener;
    private ProgressDialog mProgressDialog;

    /**
     * A single listener instance is used so that stopLocation hands the service the same object
     * that locationWithRequest registered.
     */
    private final OnLBSLocationListener mLocationListener = new OnLBSLocationListener() {
        @Override
        public void onLocationUpdate(LBSLocation location) {
            onLocationSuccess(location);
        }

        @Override
        public void onLocationFailed(int errorCode) {
            onLocationFail(errorCode);
        }
    };

    public BaseMapViewImpl(Context context) {
        // Both constructors end up in the two-argument one, so the MapView and the service lookup
        // are always set up.
        this(context, null);
    }

    public BaseMapViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLocationService = (LBSLocationManagerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(LBSLocationManagerService.class.getName());
        mMapView = new MapView(context);
        // The MapView fills this FrameLayout. It is created without a saved state, which reaches
        // it later through onCreateView.
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreateView(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        // getMap is called only after onCreate, as the MapView lifecycle requires.
        mAMap = mMapView.getMap();
        setUpMap();
    }

    /** With this view as its location source, the map calls activate once my location is on. */
    protected void setUpMap() {
        // Skipped if the map could not be obtained. In that case activate is never called and no
        // location is requested.
        if (mAMap != null) {
            mAMap.setLocationSource(this);
            // The map's built-in my-location button is hidden.
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            mAMap.setMyLocationEnabled(mIsMyLocationEnable);
        }
    }

    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mLocationChangedListener = listener;
        // A second activate while a request is running only swaps the listener, so the service
        // never gets two requests from this view.
        if (mIsMyLocationEnable && !mLocated) {
            LBSLocationRequest request = new LBSLocationRequest();
            request.setBizType(mBizType);
            request.setNeedAddress(true);
            // Continuous updates, not a single fix, with the address included so onLocationSuccess
            // can read the city.
            request.setOnceLocation(false);
            mLocationService.locationWithRequest(request, mLocationListener);
            // Marked as running right after the request is made. stopLocation resets it.
            mLocated = true;
        }
    }

    @Override
    public void deactivate() {
        mLocationChangedListener = null;
        stopLocation();
    }

    protected void stopLocation() {
        mLocationService.stopLocation(mLocationListener);
        // Cleared so the next activate can start a fresh request.
        mLocated = false;
    }

    protected void onLocationSuccess(LBSLocation location) {
        mMyLocation = location;
        // A fix without a city keeps the last known city instead of clearing it.
        if (location.getCity() != null) {
            mCity = location.getCity();
        }
        if (mLocationChangedListener != null) {
            // This listener is null before activate and after deactivate, so fixes reach the map
            // only while it is activated.
            mLocationChangedListener.onLocationChanged(location);
        }
        showMyPosition();
        if (mOnLocateListener != null) {
            // The LBS fix is turned into the module's own LatLonPoint before reaching callers.
            mOnLocateListener.onLocateSuccess(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        }
    }

    protected void onLocationFail(int errorCode) {
        if (mOnLocateListener != null) {
            // The error code is not passed on; listeners only learn that locating failed.
            mOnLocateListener.onLocateFail();
        }
    }

    /** The map's own location layer shows the fix; a view with a marker of its own moves it here. */
    protected void showMyPosition() {
    }

    protected void showProgressDialog(String message) {
        // Created lazily on first use and reused afterwards, so showing it twice changes the
        // message of one dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Safe to call before any dialog exists or after it was dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
