/*
 * Shows the user's own position and a list of friends' positions on an AMap map, drawing each
 * position as an arrow marker with a separate avatar marker above it. Location fixes come from
 * LBSLocationManagerService through lbsLocationListener. Each successful fix is stored in
 * mMyLbsLocation and passed to onLocationSuccess, which posts a delayed message so that
 * startLocate runs again one minute later on the main-thread handler. Orientation sensor readings
 * rotate the user's own arrow. Avatar markers are built on the main thread from a bitmap, a
 * downloaded URL or an empty layout. Map clicks toggle avatar visibility, and marker clicks
 * replace a clicked avatar marker with a fresh copy.
 */
package com.alipay.mobile.map.widget.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APCircleImageView;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.APOnMapLoadedListener;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnCameraChangeListener;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointAvatar;
import com.alipay.mobile.map.widget.APShareMapView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.LinkedList;
import java.util.List;

public class APShareMapViewImpl extends BaseMapViewImpl implements SensorEventListener,
        APShareMapView, AMap.OnCameraChangeListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {


    static String TAG = "APShareMapView";
    /**
     * Zoom applied in setUpMap before any fix, and used by moveToLatLng(LatLonPoint) as the lowest
     * zoom it will move to.
     */
    private static final int DEFAULT_ZOOM = 17;
    /**
     * Delay in milliseconds (60000) between a successful fix and the next startLocate, measured
     * from when onLocationSuccess posts the message.
     */
    private static final int UPDATE_LOCATION_INTERVAL = 1000 * 60;// every 1 min
    /**
     * Message code handled by handler; it is the only code that triggers any work there.
     */
    private static final int UPDATE_LOCATION = 1001;

    /**
     * 地图的功能设置
     */
    private UiSettings mUiSettings;

    /**
     * Looked up once in the constructor. startLocate and stopLocate call it without a null check,
     * so it must be found before either runs.
     */
    private LBSLocationManagerService managerService;

    /**
     * Used to register and unregister this view for orientation events. mSensor is whatever
     * getDefaultSensor returns for TYPE_ORIENTATION.
     */
    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * Receives the camera target as a LatLonPoint, both while the camera moves and when it stops.
     */
    private OnCameraChangeListener mOnCameraChangeListener;

    /**
     * For Arrow
     */
    private List<Marker> mArrowMarkerList = new LinkedList<Marker>();

    /**
     * The user's own arrow marker. showMyPosition removes and recreates it, and onSensorChanged
     * rotates it to follow the heading.
     */
    private Marker mMyLocationMarker;
    // Avatar
    List<Marker> mAvatarMarkerList = new LinkedList<Marker>();
    /**
     * At most one own avatar marker is kept through addAvatar4MarkerBitmap, which removes the
     * previous one before storing the new one. onMarkerClick also swaps it.
     */
    Marker mMyLocationAvatarMarker;
    /**
     * Holds the user's own avatar bitmap or URL. It is set as the object of mMyLocationMarker so
     * that addAvatar4Marker can find which image to show.
     */
    private LatLonPointAvatar myLatLonPointAvatar = new LatLonPointAvatar();

    /**
     * Minimum gap in milliseconds between orientation events that onSensorChanged processes.
     */
    private static final int TIME_SENSOR = 100;
    /**
     * Set only when the arrow is actually rotated, so events dropped by the 5-degree rule do not
     * restart the 100 ms wait.
     */
    private long lastTime = 0;

    /**
     * Last heading applied to the arrow, in degrees, after screen rotation is added and the value
     * is wrapped into roughly -180..180.
     */
    private float mAngle;

    /**
     * Fetched lazily by getMultimediaImageService on the first avatar URL load.
     */
    private MultimediaImageService mImageService;

    /**
     * Zoom last reported by onCameraChangeFinish. It starts at DEFAULT_ZOOM and lets moveToLatLng
     * keep a zoom the user set closer than 17.
     */
    private float currentzoom = DEFAULT_ZOOM;

    private String appKey;

    /**
     * This field initializer reads mContext, which works because Java runs field initializers only
     * after the super constructor has returned.
     */
    LayoutInflater mInflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * Bound to the main looper, so startLocate from UPDATE_LOCATION and the avatar marker work
     * posted by addAvatar4MarkerBitmap run on the UI thread, even when they are triggered from
     * callbacks on other threads.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LOCATION:
                    startLocate();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Sets the business type sent with each location request and resolves the orientation sensor
     * and the location service. Nothing is registered or started here.
     */
    public APShareMapViewImpl(Context context) {
        super(context);
        mBizType = "APShareMapViewImpl";
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        managerService = (LBSLocationManagerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(
                        LBSLocationManagerService.class.getName());
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }


    /**
     * Registers this view as the map's camera, marker-click, map-click and load listener. It zooms
     * to DEFAULT_ZOOM and turns on the scale control. If mAMap is null, no callbacks are wired and
     * the view stays passive.
     */
    @Override
    protected void setUpMap() {
        super.setUpMap();
        if (mAMap != null) {
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnMapLoadedListener(this);

            mAMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
        }
    }

    /**
     * Pairs with deactivate and onDetachedFromWindow, which unregister the orientation listener
     * that this method registers again.
     */
    @Override
    public void onResumeView() {
        super.onResume();
        registerSensorListener();
    }

    /**
     * Runs after each successful fix. Because lbsLocationListener stops the request after every
     * callback, this delayed message is what keeps fixes coming, one about every minute.
     */
    @Override
    protected void onLocationSuccess(LBSLocation lbsLocation) {
        super.onLocationSuccess(lbsLocation);

        handler.sendEmptyMessageDelayed(UPDATE_LOCATION, UPDATE_LOCATION_INTERVAL); // after 1min,
    }

    /**
     * Precondition: mMyLbsLocation must be non-null, because it is read without a check. The old
     * arrow is removed first, so at most one own arrow is on the map.
     */
    @Override
    protected void showMyPosition() {
        LoggerFactory.getTraceLogger().warn(TAG, "showMyPosition");


        if (mMyLocationMarker != null) {
            mMyLocationMarker.remove();
        }

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(
                mInflater.inflate(R.layout.view_info_window_arrow, null));

        if (mAMap != null) {
            // Anchor 0.65 places the point a little below the middle of the arrow image. The
            // avatar, added at anchor 1.2, sits fully above the point with a small gap.
            mMyLocationMarker = mAMap.addMarker(new MarkerOptions().
                    draggable(false).
                    anchor(0.5f, 0.65f).
                    position(new LatLng(mMyLbsLocation.getLatitude(), mMyLbsLocation.getLongitude())).
                    icon(descriptor));


            // Must be set before addAvatar4Marker, which reads the avatar data from the marker's
            // object.
            mMyLocationMarker.setObject(myLatLonPointAvatar);
            addAvatar4Marker(mMyLocationMarker, 0.5f, 1.2f, true);
        }// end if
    }

    /**
     * If both a bitmap and a URL are set, addAvatar4Marker uses the bitmap. If the arrow is not
     * yet shown, the data is kept and used by the next showMyPosition.
     */
    @Override
    public void setMyAvatar(Bitmap bitmap) {
        LoggerFactory.getTraceLogger().warn(TAG, "set avatar bitmap:"+bitmap);

        if (myLatLonPointAvatar != null) {
            myLatLonPointAvatar.setAvatar(bitmap);
        }
        onMyAvatarUpdate();
    }

    /**
     * A null or empty URL with no bitmap makes addAvatar4Marker fall back to the empty avatar
     * layout.
     */
    @Override
    public void setMyAvatar(String url) {
        LoggerFactory.getTraceLogger().warn(TAG, "set avatar url:"+url);

        if (myLatLonPointAvatar != null) {
            myLatLonPointAvatar.setAvatarUrl(url);
        }
        onMyAvatarUpdate();
    }

    /**
     * Replaces every friend arrow and avatar with the given list, then fits the camera around the
     * friends and the user. A null or empty list only clears the old markers and leaves the camera
     * unchanged.
     */
    @Override
    public void showPoints(List<LatLonPointAvatar> points) {
        LoggerFactory.getTraceLogger().info(TAG, "showPoints: points " + points);

        /**
         * 添加数据前先删除之前已经存在的
         */
        for (Marker marker : mArrowMarkerList) {
            marker.remove();
        }
        mArrowMarkerList.clear();

        for (Marker marker : mAvatarMarkerList) {
            marker.remove();
        }
        mAvatarMarkerList.clear();

        /**
         * get Bound
         */
        if (points != null && points.size() > 0 && mAMap != null) {
            LoggerFactory.getTraceLogger().info(TAG, "showPoints: points != null && points.size() > 0 size = " + points.size());

            LatLngBounds.Builder builder = LatLngBounds.builder();

            // 把自己加进去
            if (mMyLocationMarker != null && mMyLocationMarker.getPosition() != null) {
                // Adding the user's own position makes the camera fit include the user as well as
                // the friends.
                builder.include(new LatLng(mMyLocationMarker.getPosition().latitude, mMyLocationMarker.getPosition().longitude));
            }

            for (int i = 0; i < points.size(); i++) {
                final LatLonPointAvatar point = points.get(i);

                // Null entries are skipped and get no marker.
                if (point != null) {

                    LoggerFactory.getTraceLogger().info(TAG, "bitmap:" + point.getAvatar());
                    LoggerFactory.getTraceLogger().info(TAG, "url:" + point.getAvatarUrl());

                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(
                            mInflater.inflate(R.layout.view_info_window_arrow_friend, null));
                    Marker marker = mAMap.addMarker(new MarkerOptions().
                            draggable(false).
                            anchor(0.5f, 0.65f).
                            position(new LatLng(point.getLatitude(), point.getLongitude())).
                            icon(descriptor));

                    // Stores the point on the marker so that addAvatar4Marker can read its bitmap
                    // or URL.
                    marker.setObject(point);

                    builder.include(new LatLng(point.getLatitude(), point.getLongitude()));

                    // Friend avatars go into mAvatarMarkerList, not into the own-avatar slot,
                    // which is why isMyLocation is false here.
                    addAvatar4Marker(marker, 0.5f, 1.2f, false);
                    mArrowMarkerList.add(marker);

                }

            }

            LatLngBounds bounds = builder.build();

            if (mAMap != null) {
                // 200 is the padding in pixels kept between the bounds and the map edges.
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            }

            LoggerFactory.getTraceLogger().info(TAG, "mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20))");
        }
    }

    /**
     * 高德Map接口
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // AMap LocationSource hook. It starts one request through startLocate, which does nothing
        // if a request is already running.
        startLocate();
    }

    @Override
    public void deactivate() {
        // Stops the location request and the orientation updates together. A delayed
        // UPDATE_LOCATION message already posted stays queued.
        stopLocate();
        unRegisterSensorListener();
    }

    @Override
    public void setOnMapClickListener(final APShareMapView.OnMapClickListener onMapClickListener) {
    }

    @Override
    public void moveToLatLng(LatLonPoint latLonPoint) {


        // This call is only for logging.
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            LoggerFactory.getTraceLogger().info(TAG, "moveToLatLng(LatLonPoint point) zoom = " + mAMap.getCameraPosition().zoom);
        }


        if (latLonPoint != null) {
            final LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

            CameraUpdate cameraUpdate;
            // Keeps the zoom at DEFAULT_ZOOM or closer. For example, currentzoom 18.5 moves at
            // 18.5, while 12 moves at 17.
            if (currentzoom > DEFAULT_ZOOM) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, currentzoom);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM);
            }
            if (mAMap != null) {
                mAMap.moveCamera(cameraUpdate);
            }
        }
    }


    /**
     * Uses the caller's zoom as given, with no lower limit.
     */
    @Override
    public void moveToLatLng(LatLonPoint point, int zoom) { // does not update currentzoom
        LoggerFactory.getTraceLogger().info(TAG, "moveToLatLng(LatLonPoint point, int zoom) zoom = " + zoom);

        if (point != null && mAMap != null) {
            CameraUpdate cameraUpdate =
                    CameraUpdateFactory.newLatLngZoom(
                            new LatLng(point.getLatitude(), point.getLongitude()), zoom);

            mAMap.moveCamera(cameraUpdate);
        }
    }


    @Override
    public void startLocate() {
        // mLocated guards against a second request while one is running. A call made while
        // locating is disabled or already running does nothing.
        if (mIsMyLocationEnable && !mLocated) {
            showProgressDialog(getResources().getString(R.string.locating));

            LBSLocationRequest locRequest = new LBSLocationRequest();
            locRequest.setIsHighAccuracy(true);
            // The request is continuous with 2 s callbacks, but lbsLocationListener stops it after
            // its first callback.
            locRequest.setCallbackInterval(2000L); // 2s
            locRequest.setOnceLocation(false);
            locRequest.setBizType(mBizType);
            locRequest.setNeedSpeed(false);
            managerService.locationWithRequest(locRequest, lbsLocationListener);

            // Set only after the request is issued. stopLocate clears it again so that a later
            // call can locate.
            mLocated = true;

            LoggerFactory.getTraceLogger().info(TAG, "activate start locate");
        }
    }

    /**
     * Runs after each location callback and on deactivate. Clearing mLocated is what lets the next
     * UPDATE_LOCATION message start a new request.
     */
    @Override
    public void stopLocate() {
        LoggerFactory.getTraceLogger().info(TAG, "stop locate");
        managerService.stopLocation(lbsLocationListener);
        mLocated = false;
    }

    /**
     * Forwards the target while the camera is still moving. currentzoom changes only in
     * onCameraChangeFinish.
     */
    @Override
    public void onCameraChange(com.amap.api.maps.model.CameraPosition cameraPosition) {
        LoggerFactory.getTraceLogger().info(TAG, "onCameraChange");

        if (cameraPosition != null) {
            final LatLonPoint latLonPoint = new LatLonPoint();
            latLonPoint.setLatitude(cameraPosition.target.latitude);
            latLonPoint.setLongitude(cameraPosition.target.longitude);

            if (mOnCameraChangeListener != null) {
                mOnCameraChangeListener.onCameraChange(latLonPoint);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition cameraPosition) {
        LoggerFactory.getTraceLogger().info(TAG, "onCameraChangeFinish");

        if (cameraPosition != null && cameraPosition.target != null) {
            final LatLonPoint latLonPoint = new LatLonPoint();
            latLonPoint.setLatitude(cameraPosition.target.latitude);
            latLonPoint.setLongitude(cameraPosition.target.longitude);

            // Saved for moveToLatLng(LatLonPoint), so recentring keeps the zoom the camera ended
            // at whenever it is above 17.
            currentzoom = cameraPosition.zoom;

            if (mOnCameraChangeListener != null) {
                mOnCameraChangeListener.onCameraChangeFinish(latLonPoint);
            }
        }
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
        LoggerFactory.getTraceLogger().info(TAG, "setOnCameraChangeListener");

        mOnCameraChangeListener = onCameraChangeListener;
    }


    /**
     * 维护旋转角度相关
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    /**
     * SENSOR_DELAY_FASTEST delivers events often. onSensorChanged limits the work with TIME_SENSOR
     * and the 5-degree threshold.
     */
    public void registerSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.registerListener(this,
                    mSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }// end if
    }

    @Override
    protected void onDetachedFromWindow() {
        // The orientation listener stays registered between fixes, so it is released with the view.
        unRegisterSensorListener();
        super.onDetachedFromWindow();
    }

    /**
     * Called from deactivate and from onDetachedFromWindow. Calling it twice only repeats the
     * unregister request.
     */
    public void unRegisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }// end if
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        /**
         * 每秒传感器刷新10次
         */
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }

        if (event != null && event.sensor != null) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION:
                    // Example: values[0] = 350 with the screen at ROTATION_90 gives 440, then 80
                    // after % 360, which is kept. values[0] = 300 at ROTATION_0 gives 300, and
                    // then 300 - 360 = -60.
                    float x = event.values[0];
                    x += getScreenRotationOnPhone(mContext);
                    x %= 360.0F;
                    if (x > 180.0F) {
                        x -= 360.0F;
                    } else if (x < -180.0F) {
                        x += 360.0F;
                    }

                    // 只有角度有5度以上的变换才刷一下箭头
                    if (Math.abs(mAngle - x) < 5.0f) {
                        break;
                    }
                    mAngle = x;

                    if (mMyLocationMarker != null) {
                        // The angle is negated before it is applied to the marker.
                        mMyLocationMarker.setRotateAngle(-mAngle);
                    }

                    lastTime = System.currentTimeMillis();

                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    //do nothing
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    //do nothing
                    break;
            }
        }
    }// end method


    /**
     * Converts the display's rotation constant to the degrees added to the sensor heading.
     * ROTATION_270 maps to -90, not 270, and any other value gives 0.
     */
    public int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }


    /**
     * Rebuilds only the own avatar. If mMyLocationMarker is still null, addAvatar4Marker does
     * nothing.
     */
    private void onMyAvatarUpdate() {
        LoggerFactory.getTraceLogger().info(TAG, "onMyAvatarUpdate");

        addAvatar4Marker(mMyLocationMarker, 0.5f, 1.2f, true);
    }


    /**
     * Picks the avatar image source for an arrow marker: a ready bitmap first, then a URL loaded
     * through the image service, otherwise the empty layout. A null marker is ignored.
     */
    private void addAvatar4Marker(final Marker marker, final float anchorx, final float anchory, final boolean isMyLocation) {
        LoggerFactory.getTraceLogger().info(TAG, "addAvatar4Marker");

        if (marker != null) {
            if (marker.getObject() != null && marker.getObject() instanceof LatLonPointAvatar) {
                LatLonPointAvatar callAvatar = (LatLonPointAvatar) marker.getObject();
                if (callAvatar.getAvatar() != null) {
                    LoggerFactory.getTraceLogger().info(TAG, "show avatar bitmap");
                    addAvatar4MarkerBitmap(marker, callAvatar.getAvatar(), anchorx, anchory, isMyLocation);
                } else if (!TextUtils.isEmpty(callAvatar.getAvatarUrl())) {
                    LoggerFactory.getTraceLogger().info(TAG, "show avatar url");

                    APImageLoadRequest request = new APImageLoadRequest();
                    // The path is passed to the image service as given, whether it is a URL or a
                    // local path.
                    request.path = callAvatar.getAvatarUrl(); // dont care whether local path
                    request.displayer = new APDisplayer() {
                        @Override
                        public void display(View view, Drawable d, String uri) {
                            LoggerFactory.getTraceLogger().info(TAG, "display avatar");
                            // The delivered drawable is expected to be a BitmapDrawable. Its
                            // bitmap becomes the avatar, added at the arrow's position at the time
                            // of delivery.
                            addAvatar4MarkerBitmap(marker, ((BitmapDrawable)d).getBitmap(), anchorx, anchory, isMyLocation);
                        }
                    };

                    request.callback = new APImageDownLoadCallback() {
                        @Override
                        public void onSucc(APImageDownloadRsp rsp) {
                            LoggerFactory.getTraceLogger().info(TAG, "avatar download success");
                        }

                        @Override
                        public void onProcess(String s, int i) {

                        }

                        @Override
                        public void onError(APImageDownloadRsp rsp, Exception ex) {
                            LoggerFactory.getTraceLogger().info(TAG, "avatar download fail");
                            LoggerFactory.getTraceLogger().warn(TAG, ex);

                            // On a failed download the avatar marker is still added, with the
                            // layout's default image.
                            addAvatar4MarkerBitmap(marker, null, anchorx, anchory, isMyLocation);
                        }
                    };
                    getMultimediaImageService().loadImage(
                            request);
                } else {
                    LoggerFactory.getTraceLogger().info(TAG, "marker has no avatar to show");
                    addAvatar4MarkerBitmap(marker, null, anchorx, anchory, isMyLocation);
                }
            } else {
                LoggerFactory.getTraceLogger().info(TAG, "marker has no avatar to show 2");
                addAvatar4MarkerBitmap(marker, null, anchorx, anchory, isMyLocation);
            }

        }//end if
    }


    /**
     * Inflates the avatar layout, puts the icon into it when one is given, and adds the result as
     * a new marker at the arrow's position. All of this is posted to the main-thread handler
     * because it may be called from image-load callbacks. The own avatar replaces the previous
     * one; friend avatars are appended to mAvatarMarkerList.
     */
    final void addAvatar4MarkerBitmap(final Marker marker, final Bitmap icon, final float anchorx, final float anchory,
                                      final boolean addMylocation) {
        LoggerFactory.getTraceLogger().info(TAG, "addAvatar4MarkerBitmap");

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                final View infoWindow = mInflater.inflate(R.layout.view_info_window_apsharemap, null);
                LoggerFactory.getTraceLogger().info(TAG, "will show the avatar:" + String.valueOf(icon));
                // A null icon keeps whatever image the layout defines for userIcon.
                if (icon != null) {
                    APCircleImageView userIcon = (APCircleImageView) infoWindow.findViewById(R.id.userIcon);
                    userIcon.setImageBitmap(icon);
                }

                try {
                    final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(infoWindow);

                    if (mAMap != null && marker != null) {// maybe the object marker is removed later, so throw exception.
                        Marker avatarMarker = mAMap.addMarker(new MarkerOptions().
                                draggable(false).
                                anchor(anchorx, anchory).
                                position(marker.getPosition()).
                                icon(descriptor));

                        // 区分我自己的头像和好友的头像
                        if (addMylocation) {
                            if (mMyLocationAvatarMarker != null) {
                                mMyLocationAvatarMarker.remove();
                            }
                            mMyLocationAvatarMarker = avatarMarker;
                        } else {
                            mAvatarMarkerList.add(avatarMarker);
                        }

                    }
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
            }
        });
    }


    /**
     * Resolved on first use and cached. Later calls return the cached instance.
     */
    private MultimediaImageService getMultimediaImageService() {
        if (mImageService == null) {
            mImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().getExtServiceByInterface(
                            MultimediaImageService.class.getName());
        }
        return mImageService;
    }


    /**
     * Only avatar markers react. A clicked avatar is replaced by a new marker with the same
     * position, first icon and 0.5/1.2 anchor, and the own slot or friend list is updated to the
     * new marker. Arrow marker clicks match neither branch.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker == null) {
            LoggerFactory.getTraceLogger().info(TAG, "marker is null");
        } else {
            try {
                LatLng position = marker.getPosition();
                BitmapDescriptor avatarBitmap = (BitmapDescriptor) marker.getIcons().get(0);

                if (mMyLocationAvatarMarker != null && mMyLocationAvatarMarker.equals(marker)) {
                    LoggerFactory.getTraceLogger().info(TAG, "click my avatar");

                    // For the own avatar the copy is added before the old marker is removed. For
                    // friends the old marker is removed from the map and the list first.
                    Marker newMarker  = mAMap.addMarker(new MarkerOptions()
                            .draggable(false)
                            .anchor(0.5f, 1.2f)
                            .position(position)
                            .icon(avatarBitmap));

                    marker.remove();
                    mMyLocationAvatarMarker = newMarker;

                } else if (mAvatarMarkerList.contains(marker)) {
                    LoggerFactory.getTraceLogger().info(TAG, "click friend avatar");

                    marker.remove();
                    mAvatarMarkerList.remove(marker);

                    Marker newMarker  = mAMap.addMarker(new MarkerOptions()
                            .draggable(false)
                            .anchor(0.5f, 1.2f)
                            .position(position)
                            .icon(avatarBitmap));
                    mAvatarMarkerList.add(newMarker);
                }

                // Returns false on every path. Errors thrown while copying the marker are logged,
                // not passed on.
                return false;

            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }

        }

        return false;
    }

    /**
     * 在地图上单击时，切换头像的显示与隐藏
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // The first friend avatar's visibility decides for all friends. Example: if it is visible,
        // every friend avatar is hidden, even ones already hidden. The own avatar is toggled on
        // its own state.
        try {
            boolean visible = true;
            if (mAvatarMarkerList.size() > 0) {
                visible = !mAvatarMarkerList.get(0).isVisible();
                LoggerFactory.getTraceLogger().info(TAG, "set friend avatar visible:"+visible);

                for (Marker m : mAvatarMarkerList) {
                    m.setVisible(visible);
                }
            }

            if (mMyLocationAvatarMarker != null) {
                visible = !mMyLocationAvatarMarker.isVisible();
                LoggerFactory.getTraceLogger().info(TAG, "set my avatar visible:"+visible);

                mMyLocationAvatarMarker.setVisible(visible);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }


    @Override
    public void onMapLoaded() {
        // Forwards the map-loaded event to apOnMapLoadedListener when one is set.
        LoggerFactory.getTraceLogger().info(TAG, "onMapLoaded");
        if (apOnMapLoadedListener != null) {
            apOnMapLoadedListener.onMapLoaded();
        }
    }

    @Override
    public void setAPOnMapLoadedListener(APOnMapLoadedListener listener) {
        LoggerFactory.getTraceLogger().info(TAG, "setAPOnMapLoadedListener");
        apOnMapLoadedListener = listener;
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Set through setAPOnMapLoadedListener. It stays null until a listener is given.
     */
    public APOnMapLoadedListener apOnMapLoadedListener;


    /**
     * 定位回调
     */
    OnLBSLocationListener lbsLocationListener = new OnLBSLocationListener() {
        // Handles the first callback of a request. A non-null fix is stored and reported; a null
        // fix is still followed by the stop and the dialog dismiss.
        @Override
        public void onLocationUpdate(LBSLocation resultLocation) {
            if (resultLocation != null) {
                LoggerFactory.getTraceLogger().info(TAG, "====location success==="
                        + resultLocation.toString());
                // Stored before onLocationSuccess runs, so any code it reaches that reads
                // mMyLbsLocation, such as showMyPosition, sees the new fix.
                mMyLbsLocation = resultLocation;

                // 通知外面我的位置信息
                onLocationSuccess(mMyLbsLocation);

            }// end if
            // Every callback, success or failure, stops the request, so at most one fix is taken
            // per startLocate. Further fixes come only from the UPDATE_LOCATION message that
            // onLocationSuccess schedules. The orientation listener stays registered.
            stopLocate();
            // Closes the dialog that startLocate opened.
            dismissProgressDialog();
        }

        // The error code is ignored. No UPDATE_LOCATION message is posted on failure, so locating
        // resumes only when startLocate is called again, for example through activate.
        @Override
        public void onLocationFailed(int errorCode) {
            stopLocate();
            dismissProgressDialog();
        }
    };

    /**
     * Latest successful fix. It is null until the first success, and showMyPosition reads it
     * without a check.
     */
    LBSLocation mMyLbsLocation;

}
