/*
 * Shows a single shared location on a map and lets the user send it to a friend, collect it, share
 * their own location or jump back to their current position. onCreate looks up the executor for
 * location actions, inflates the layout, builds the pop menu, binds views, parses the location
 * from the intent extras and then creates the map. The parsed fields (coordinates, POI name,
 * address, ids) are then reused by sendToFriend, collectLocation and the click handlers. The map
 * view follows the activity lifecycle through onResume, onPause, onSaveInstanceState and
 * onDestroy, and onLocateSuccess keeps the latest device fix for the back-to-location button.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.api.BeehiveService;
import com.alipay.mobile.beehive.api.PoiExtExecutor;
import com.alipay.mobile.beehive.global.impl.BeehiveBaseActivity;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APButton;
import com.alipay.mobile.commonui.widget.APImageView;
import com.alipay.mobile.commonui.widget.APLinearLayout;
import com.alipay.mobile.commonui.widget.APPopMenu;
import com.alipay.mobile.commonui.widget.APTitleBar;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.MapService;
import com.alipay.mobile.framework.service.OnLocateListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;
import com.alipay.mobile.map.widget.APMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the click listener for the back and share buttons and the locate listener
 * registered on the map view in initMapView.
 */
public class LocationDetailActivity extends BeehiveBaseActivity implements View.OnClickListener ,OnLocateListener{

    static final String TAG = LocationDetailActivity.class.getSimpleName();

    APTitleBar titleBar;

    private APLinearLayout mapContainer;

    private APImageView backToLocation;

    private APButton shareLocation;

    private MapService mapService;

    APMapView mapView;

    APPopMenu popMenu;

    ArrayList<PopMenuItem> menuList;

    /**
     * Stays 0 when the lat or long extra is missing or fails to parse, and initMapView shows the
     * point only when both values are above 0.
     */
    double naviLatitude, naviLongitude;

    private String title;
    String snippt;

    private String currentUserId;
    private String gid;
    private String lat;
    private String longi;
    private String poiName;
    private String addr;
    private String poiId;
    private String uid;
    private String logId;
    private String userType;
    private String fromSource;
    private String identify;
    /**
     * Fixed value written under the "type" key of every map that collectLocation sends.
     */
    private static final String type = "GEO";

    /**
     * Zoom level used both for the initial point and when returning to the current located point.
     */
    private static final int ZOOM_DEFAULT = 17;
    //当前正在定位的点
    private LatLonPoint currentLocatingPt = null;
    /**
     * Can be null if the service returns none, so every action that uses it checks for null first.
     */
    private PoiExtExecutor mPoiExtExecutor;
    private BeehiveService mBeehiveService;

    public LocationDetailActivity() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of findServiceByInterface is used without a null check, so onCreate relies on
        // BeehiveService being registered.
        mBeehiveService = (BeehiveService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BeehiveService.class.getName());
        mPoiExtExecutor = mBeehiveService.getPoiExtExecutor();

        // The order matters: initView must run before initData, or shareLocation is still null and
        // cannot be hidden. initData must run before initMapView, or the coordinates are still 0
        // and no point is shown.
        setContentView(R.layout.activity_location_detail);
        initPopMenu();
        initView();
        initData();
        initMapView(savedInstanceState);

        // Defaults are written only when the caller did not supply these extras, so values the
        // caller passed are kept.
        if (!getIntent().hasExtra("beeBizType")) {
            getIntent().putExtra("beeBizType", "20000167");
        }
        if (!getIntent().hasExtra("beeSourcePage")) {
            getIntent().putExtra("beeSourcePage", "com.alipay.mobile.chatapp.ui.PersonalChatMsgActivity_");
        }


    }
    @Override
    protected String getSpmID() {
        return "a310.b3488";
    }

    @Override
    protected Object getSpmObject() {
        return this;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the map view's state to the bundle, which comes back through onCreate into
        // mapView.onCreateView.
        if(mapView != null) {
            mapView.onSaveInstance(outState);
        }
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // finish() does not stop onCreate, so initMapView still runs afterwards. With no
        // coordinates parsed, the map opens without a point.
        if (extras == null) {
            toast(getString(R.string.location_data_error), Toast.LENGTH_LONG);
            finish();
            return;
        }
        currentUserId = extras.getString("currentUserId");

        identify = extras.getString("identify");
        lat = extras.getString("lat");
        longi = extras.getString("long");
        poiName = extras.getString("n");
        addr = extras.getString("addr");
        poiId = extras.getString("i");
        uid = extras.getString("uid");
        logId = extras.getString("logId");
        gid = extras.getString("gid");
        // "1" maps to PERSON. Any other value, including null or "3", maps to GROUP, which
        // collectLocation sends as fromSource.
        userType = extras.getString("usertype");//1 个人消息 0 群消息

        if (TextUtils.equals(userType, "1")) {
            fromSource = "PERSON";
        } else {
            fromSource = "GROUP";
        }
        // There is no return after finish(), so the rest of the method still runs. The next block
        // checks the strings again before parsing.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(longi)) {
            toast(getString(R.string.location_data_error), Toast.LENGTH_LONG);
            finish();
        }
        // For example, lat "30.27" and long "120.15" give naviLatitude 30.27 and naviLongitude
        // 120.15. If long is not numeric, the latitude is already set, the longitude stays 0, and
        // title and snippt stay null.
        try {
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(longi)) {
                naviLatitude = Double.parseDouble(lat);
                naviLongitude = Double.parseDouble(longi);
                title = poiName;
                snippt = addr;
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e.getMessage());
        }

        // The share button is hidden only when a current user id is present and either gid equals
        // that id or usertype is "3".
        if (!TextUtils.isEmpty(currentUserId)) {
            if (shareLocation != null && (TextUtils.equals(gid, currentUserId) || TextUtils.equals(userType, "3"))) {
                shareLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Items are listed in the order they are added: send to friend, navigation, then collect.
     */
    private void initPopMenu() {
        LoggerFactory.getTraceLogger().debug(TAG, "initPopMenu");
        menuList = new ArrayList<PopMenuItem>();
        PopMenuItem sendToFriend = new PopMenuItem(getString(R.string.send_to_friend), null);
        PopMenuItem navigation = new PopMenuItem(getString(R.string.guider), null);
        PopMenuItem collection = new PopMenuItem(getString(R.string.collect), null);

        menuList.add(sendToFriend);
        menuList.add(navigation);

        menuList.add(collection);
        popMenu = new APPopMenu(this, menuList);

        popMenu.setOnItemClickListener(new PopMenuClickListener(this));
    }

    private void initView() {
        LoggerFactory.getTraceLogger().debug(TAG, "initView");
        titleBar = (APTitleBar) findViewById(R.id.location_detail_titlebar);
        mapContainer = (APLinearLayout) findViewById(R.id.location_detail_map_container);
        backToLocation = (APImageView) findViewById(R.id.location_detail_back);
        shareLocation = (APButton) findViewById(R.id.location_detail_share_location);
        backToLocation.setOnClickListener(this);
        shareLocation.setOnClickListener(this);
        titleBar.setGenericButtonIconResource(com.alipay.mobile.ui.R.drawable.titlebar_more_normal);
        titleBar.setGenericButtonListener(new LocationDetailMenuClickListener(this));
    }

    /**
     * The map view is added to the container before onCreateView gets the saved state. The locate
     * listener is registered so that onLocateSuccess can record fixes.
     */
    private void initMapView(Bundle savedInstanceState) {
        LoggerFactory.getTraceLogger().debug(TAG, "initMapView");

        mapService = (MapService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(MapService.class.getName());
        mapView = (APMapView) mapService.getMapView(this);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapContainer.addView((View) mapView, params);
        mapView.onCreateView(savedInstanceState);
        mapView.setOnLocateListener(this);
        // A point is shown only if both coordinates are strictly positive. A value of 0, whether
        // from a parse failure or from missing extras, or any negative value, leaves the map at
        // its default view.
        if (naviLatitude > 0 && naviLongitude > 0) {
            LoggerFactory.getTraceLogger().error(TAG, "Move to point");
            LatLonPointEx point = new LatLonPointEx(naviLatitude, naviLongitude);
            point.setTitle(title);
            point.setSnippet(snippt);
            mapView.showPointEx(point, ZOOM_DEFAULT);
        }
    }

    /**
     * Builds a start-app schema from the parsed coordinates plus a display text, and passes both,
     * with poiId, to the executor.
     */
    final void sendToFriend() {
        StringBuilder sb = new StringBuilder();
        String schema = "alipays://platformapi/startApp?appId=20000050&lat=" + naviLatitude + "&lon=" + naviLongitude;
        // With poiName "Cafe" and addr "1 Main St" the text is "Cafe|1 Main St". An empty name
        // gives "1 Main St" and an empty address gives "Cafe|".
        sb.append(TextUtils.isEmpty(poiName) ? "" : poiName + "|").append(TextUtils.isEmpty(addr) ? "" : addr);
        if (mPoiExtExecutor != null) {
            mPoiExtExecutor.sendToFriend(schema, sb.toString(), poiId);
        } else {
            return;
        }
    }

    /**
     * Packs the raw extras under their original keys, plus the fixed type and the derived
     * fromSource, into a one-element list. Missing extras are stored as null values, which HashMap
     * accepts.
     */
    final void collectLocation() {
        List<Map<String, String>> listMaps = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("identify", identify);
        map.put("lat", lat);
        map.put("long", longi);
        map.put("n", poiName);
        map.put("addr", addr);
        map.put("i", poiId);
        map.put("uid", uid);
        map.put("logId", logId);
        map.put("gid", gid);
        map.put("fromSource", fromSource);
        LoggerFactory.getTraceLogger().info(TAG, map.toString());
        listMaps.add(map);
        if (mPoiExtExecutor != null) {
            mPoiExtExecutor.collectLocation(listMaps);
        } else {
            return;
        }
    }

    /**
     * Listeners are detached before onDestroyView so that the map does not call back into this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapService = null;
        if (mapView != null) {
            mapView.setOnSearchListener(null);
            mapView.setOnLocateListener(null);
            mapView.onDestroyView();
        }

        if (titleBar != null) {
            titleBar.setGenericButtonListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPauseView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResumeView();
        }
    }

    @Override
    public void onLocateFail() {
        LoggerFactory.getTraceLogger().error(TAG, "onLocateFail");
    }

    /**
     * Only the most recent fix is kept, and it is read when the back button is pressed.
     */
    @Override
    public void onLocateSuccess(final LatLonPoint latLonPoint) {
        LoggerFactory.getTraceLogger().debug(TAG, "onLocateSuccess");
        currentLocatingPt = latLonPoint;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.location_detail_back) {
            LoggerFactory.getTraceLogger().debug(TAG, "location_detail_back");
            // Before any successful locate, tapping back does nothing.
            if (currentLocatingPt != null) {
                mapView.moveToLatLng(currentLocatingPt , ZOOM_DEFAULT);
            }
        } else if (id == R.id.location_detail_share_location) {
            LoggerFactory.getTraceLogger().debug(TAG, "location_detail_share_location");
            // finish() is reached only when the executor exists. Without one, the button leaves
            // the screen open.
            if (mPoiExtExecutor != null) {
                mPoiExtExecutor.addShareUser(currentUserId);
            } else {
                return;
            }
            finish();
        }
    }
}
