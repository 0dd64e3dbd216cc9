/*
 * Displays a map in a fragment and, depending on the extras it was started with, searches points
 * of interest near the device, marks one given coordinate, or shows a start/end route panel.
 * onCreate reads the extras into fields and sets showMode before init builds the views and wires
 * the map, so later callbacks can branch on that mode. Fixes from the framework location service
 * fill currentLocation; the first fix starts a POI search whose results arrive through a listener
 * object. Marker info windows attach click listeners that lead toward the dialog and
 * navigation-app launch methods near the end. Deferred work goes through the handler as numeric
 * message codes.
 */
package com.alipay.android.mapassist.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.mapassist.util.AMapUtil;
import com.alipay.mobile.antui.dialog.AUListDialog;
import com.alipay.mobile.antui.dialog.PopMenuItem;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APTitleBar;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity handles the marker, info-window, map-click and location-source callbacks itself,
 * and also receives location fixes, so one instance sees both map events and positioning results.
 * setUpMap registers it with the map and onDestroy unregisters it.
 */
public class MapMainActivity extends BaseFragmentActivity implements OnLBSLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
    AMap.OnMarkerClickListener, LocationSource {

    /**
     * Pipe-separated category codes, passed unchanged as the types filter of every POI search
     * request built in doSearchViaPoi.
     */
    private String              poiTypes        = "05|0601|0602|0603|0604|0605|0606|0607|0610|0613|0711|072001|08|0901|0902|10|11|1201|1202|120301|120302|130100|1400|1401|1402|1403|1404|1405|1406|1407|1408|1409|1410|1411|1412|150104|150200|150300|170100|1902|190500|190600|190700|22";
    private String              keywords        = null;                       //搜索关键字
    private String              searchCategory  = null;                       //搜索类别
    private String              city            = null;                       //当前城市

    private String              biz             = null;                       //业务标示
    private String              title           = null;                       //页面标题
    private String              tableId         = null;                       //底图表ID

    /**
     * Whenever extras exist, onCreate overwrites this with the "search" extra, so it becomes null
     * if that extra is absent. checkRoute calls equals on the literal, so null just means not
     * route mode.
     */
    private String              searchMode      = "search";                   //检索模式
    /**
     * Also overwritten from extras. Only a case-insensitive "true", together with a non-empty
     * title and address, moves checkDirectPoint from mode 3 to mode 6.
     */
    private String              showPoiInfo     = "false";                    //是否显示POI标注信息

    /**
     * Stays 0 unless the lat and lon extras are both present and parse as doubles. Only the
     * single-point modes 3 and 6 read it.
     */
    private double              lat             = 0;                          //直接显示点的纬度
    private double              lon             = 0;                          //直接显示点的经度
    private String              poiTitle        = "";                         //POI名称
    private String              poiSnippet      = "";                         //POI地址

    AMap                        map;
    /**
     * Created in init right after the map is fetched, so showPopMenu, which clears and draws
     * markers through it, must not run before init.
     */
    private PoiOverlay          poiOverlay;
    /**
     * Set on each getInfoWindow call, so onMapClick can close the most recently built info window.
     */
    private Marker              selectedMarker;                               // 当前被点击marker
    /**
     * Package-private and not assigned anywhere in this class. In mode 1, showPopMenu draws it as
     * the list of markers.
     */
    List<PoiItem>               poiItems;                                     // poi数据

    ViewGroup                   routeGroup;                                   //路径规划
    ViewGroup                   routeInfoGroup;                               //路径详情条
    private View                infoWindow;                                   //气泡View
    View                        carRouteView;

    private LBSLocationManagerService   locationService;
    /**
     * Set by activate and cleared by deactivate. While it is set, onLocationUpdate hands each fix
     * to it so the map can draw the location marker styled in setUpMap.
     */
    private OnLocationChangedListener   locationListener;

    /**
     * -1 means no mode chosen yet; the other values are listed on showPopMenu.
     */
    private int                 showMode        = -1;                  //显示模式
    /**
     * Null until the first fix. onLocationUpdate relies on the change from null to non-null to
     * start the POI search only once. doSearchViaPoi sends its coordinates when present.
     */
    LBSLocation                 currentLocation = null;

    private LatLonPoint         startPoint      = null;
    private LatLonPoint         endPoint        = null;
    /**
     * Default start label, replaced by the startPlace extra in route mode. It is shown in the
     * route panel, passed to the route detail screen and written into the navigation URIs as the
     * start name.
     */
    String                    startName       = "我的位置";
    private String              endName         = null;
    private int                 pendingMode     = -1;
    /**
     * initAppList fills this with the display names of navigation apps that have a launch intent,
     * and popupActionDialog appends them to its menu. The list is only ever appended to, so each
     * initAppList call adds its matches again.
     */
    ArrayList<String> installedMapApps = new ArrayList<String>();

    boolean initialized=false;
    String showRouteLabel = "显示路线";
    String amapName = "高德地图";
    private String baiduMapName = "百度地图";
    /**
     * popupActionDialog checks this package for a launch intent, and startNaviApp matches it to
     * build a route URI for that app.
     */
    String amapPackage = "com.autonavi.minimap";
    private String baiduPackage = "com.baidu.BaiduMap";
    private String googleMapsPackage = "com.google.android.apps.maps";

    /**
     * Maps package name to display name. Rebuilt from scratch on each initAppList call.
     */
    HashMap<String, String> mapAppNames;

    /**
     * Receives the message codes this activity posts (2006, 2007 and 2011). It is constructed with
     * this activity.
     */
    Handler               handler               = new MapMessageHandler(this);

    public MapMainActivity() {
        // 仅引用 ClassVerifier，不会执行
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_map_main);
        // Extras may be null when the activity is started without any. In that case every field
        // keeps its initializer and showMode stays -1.
        Bundle param = getIntent().getExtras();
        if (param != null) {
            LoggerFactory.getTraceLogger().info("MapMainActivity", "onCreate param = " + param.toString());
        } else {
            LoggerFactory.getTraceLogger().info("MapMainActivity", "onCreate param = null");
        }

        if (param != null) {
            keywords = param.getString("keywords");
            searchCategory = param.getString("searchcategory");
            city = param.getString("city");
            biz = param.getString("biz");
            title = param.getString("title");
            tableId = param.getString("tableid");
            searchMode = param.getString("search");
            showPoiInfo = param.getString("showpoiinfo");
            // checkDirectPoint runs before checkRoute, so when searchMode is "route", mode 2
            // overwrites any mode 3 or 6 set just before.
            checkDirectPoint(param);
            checkRoute(param);
        }
        // init runs after the extras are read, so by the time the map asks for location through
        // activate, showMode already holds its final value.
        init();
    }

    /**
     * 检查直接显示的点
     */
    private void checkDirectPoint(Bundle param) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "checkDirectPoint start");
        String lat = param.getString("lat");
        String lon = param.getString("lon");
        // Both strings must be non-empty. If lat parses but lon throws, this.lat keeps the new
        // value while showMode stays unchanged.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            try {
                this.lat = Double.parseDouble(lat);
                this.lon = Double.parseDouble(lon);
                poiTitle = param.getString("poititle");
                poiSnippet = param.getString("address");
                // Example: lat "30.2", lon "120.1", showpoiinfo "TRUE", and a non-empty poititle
                // and address give mode 6. With the address missing, the mode stays 3.
                showMode = 3;
                LoggerFactory.getTraceLogger().info("MapMainActivity", "checkDirectPoint mShowPoiInfo = " + showPoiInfo + " mPoiTitle = " + poiTitle + " mPoiSnippet = " + poiSnippet);
                if ("true".equalsIgnoreCase(showPoiInfo) && !TextUtils.isEmpty(poiTitle) && !TextUtils.isEmpty(poiSnippet)) {
                    //设置一个点的模式下，并且显示标注信息时
                    LoggerFactory.getTraceLogger().info("MapMainActivity", "checkDirectPoint mShowMode = POI_DIRECT_MODE_EX");
                    showMode = 6;
                }
            } catch (NumberFormatException e) {
                LoggerFactory.getTraceLogger().error("MapMainActivity",e);
            }
        }
    }

    /**
     * 路线模式：起点、终点由调用方给出
     */
    private void checkRoute(Bundle param) {
        if ("route".equals(searchMode)) {
            // The two-argument getString keeps the current default label when startPlace is
            // absent. endName has no default and can stay null.
            startName = param.getString("startPlace", startName);
            endName = param.getString("targetPlace");
            showMode = 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoggerFactory.getTraceLogger().info("MapMainActivity", "onResume start mShowMode = " + showMode);
        // onResume runs on every resume, so the point modes are redrawn each time through a posted
        // message, which is handled after onResume returns. Route mode switches the panel directly
        // instead.
        if (showMode == 3) {
            handler.sendMessage(Message.obtain(handler, 2007));
        } else if (showMode == 6) {
            handler.sendMessage(Message.obtain(handler, 2011));
        } else if (showMode == 2) {
            showPopMenu(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map's listeners are cleared so it no longer calls back into a destroyed activity.
        if (map != null) {
            map.setOnMarkerClickListener(null);
            map.setInfoWindowAdapter(null);
            map.setLocationSource(null);
            map.setOnInfoWindowClickListener(null);
            map.setInfoWindowAdapter(null);
            map.setOnMapClickListener(null);
        }
        // Removes message 2006, queued by activate, so it cannot be delivered after destruction.
        if (handler != null) {
            // 取消定位超时消息
            handler.removeMessages(2006);
        }
        // deactivate clears locationListener, so a fix that arrives later is not forwarded to the
        // map.
        deactivate();
    }

    private void init() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "init start");
        initUI();
        // Looked up by interface name from the framework context. It is assigned before setUpMap
        // turns on the location layer, which can lead to activate calling enableMyLocation, and
        // that method uses this service.
        locationService = (LBSLocationManagerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(LBSLocationManagerService.class.getName());
        // 地图功能
        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        map = mapFragment.getMap();
        // When AMapUtil reports the map as not ready, no listeners or location source are
        // registered. The overlay below is still created on the same map object.
        if (AMapUtil.isMapReady(map)) {
            setUpMap();
        }
        poiOverlay = new PoiOverlay(map);
    }

    private void initUI() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "initUI start");
        if (!TextUtils.isEmpty(title)) {
            APTitleBar homeTitleBar = (APTitleBar) findViewById(R.id.title_bar);
            homeTitleBar.setTitleText(title);
        }

        // Each view's clicks are handled by a small listener class constructed with this activity.
        findViewById(R.id.my_location).setOnClickListener(new RecenterClickListener(this));

        routeGroup = (ViewGroup) findViewById(R.id.route_group);
        routeGroup.findViewById(R.id.route_detail).setOnClickListener(new SearchRefreshClickListener(this));
        routeGroup.findViewById(R.id.bus_route).setOnClickListener(new ViewSelectClickListener(this));
        carRouteView = routeGroup.findViewById(R.id.car_route);
        // The car route option starts out selected.
        carRouteView.setSelected(true);
        carRouteView.setOnClickListener(new OptionSelectClickListener(this));
        routeGroup.findViewById(R.id.foot_route).setOnClickListener(new ItemSelectClickListener(this));

        routeInfoGroup = (ViewGroup) findViewById(R.id.route_info);
        routeInfoGroup.findViewById(R.id.route_close).setOnClickListener(new HidePanelClickListener(this));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "setUpMap start");
        map.setOnMarkerClickListener(this);
        map.setInfoWindowAdapter(this);
        // The location source is registered before the my-location layer is enabled, so the map
        // can call activate to obtain fixes.
        map.setLocationSource(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
        map.setOnMapClickListener(this);
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        locationStyle.strokeColor(getResources().getColor(R.color.radiusBorderColor));
        locationStyle.strokeWidth(1);
        locationStyle.radiusFillColor(getResources().getColor(R.color.radiusFillColor));
        map.setMyLocationStyle(locationStyle);
        map.setMyLocationEnabled(true);
        // The built-in location button is hidden, and initUI wires the my_location view instead.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        // The camera starts zoomed far out, at level 4.
        map.moveCamera(CameraUpdateFactory.zoomTo(4));
    }

    /**
     * 开始进行poi搜索
     */
    protected final void doSearchPoi() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "doSearchPoi start");

        // An empty keyword is only logged, and the search still runs with it.
        if (TextUtils.isEmpty(keywords)) {
            LoggerFactory.getTraceLogger().info("MapMainActivity", "mKeywords为空");
        }
        showProgressDialog("正在搜索");
        doSearchViaPoi();
    }

    private void doSearchViaPoi() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "doSearchViaPoi start");
        GeocodeService geocodeService = (GeocodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .findServiceByInterface(GeocodeService.class.getName());
        SearchPoiRequest searchPoiRequest = new SearchPoiRequest();
        searchPoiRequest.setKeywords(keywords);
        // Without a fix, the request carries no position or accuracy, so only the city and
        // keywords scope it.
        if (currentLocation != null) {
            searchPoiRequest.setLatlng(new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()));
            searchPoiRequest.setAccuracy(currentLocation.getAccuracy());
        }
        searchPoiRequest.setCity(city);
        // Requests the first page, with 15 results per page.
        searchPoiRequest.setPagesize(15);
        searchPoiRequest.setPagenum(0);
        searchPoiRequest.setByfoursquare(false);
        searchPoiRequest.setTypes(poiTypes);
        // Results arrive asynchronously through PoiSearchListener, which is given this activity.
        geocodeService.searchpoi(this, "map_assist", new PoiSearchListener(this), searchPoiRequest);
    }

    /**
     * 监听amap中marker被点击.
     * 监听amap地图中Marker的点击事件，通过&#64;return的值，判定是否要处理本事件之外的其他事件；如果返回为真，说明捕获本次点击事件，不进行其他处理；
     * 如果返回为否，执行默认事件。
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "onMarkerClick start");
        return false;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "getInfoContents start");
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "getInfoWindow start");
        // A new view is inflated on every call, and the marker is remembered for onMapClick.
        selectedMarker = marker;
        infoWindow = getLayoutInflater().inflate(R.layout.view_info_window, null);
        renderInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    private void renderInfoWindow(Marker marker, View view) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "render start");
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView snippet = (TextView) view.findViewById(R.id.snippet);
        ImageView mapNavi = (ImageView) view.findViewById(R.id.badge);
        ImageView gotoTaxi = (ImageView) view.findViewById(R.id.gototaxi);
        String titleUi = marker.getTitle();
        String snippetUi = marker.getSnippet();
        // The title and snippet views are made visible only when the marker has text for them.
        // Otherwise they keep the visibility set in the layout.
        if (!TextUtils.isEmpty(titleUi)) {
            title.setText(titleUi);
            title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(snippetUi)) {
            snippet.setText(snippetUi);
            snippet.setVisibility(View.VISIBLE);
        }
        // Each button's listener captures this marker, so a tap acts on the marker whose window
        // holds the button.
        mapNavi.setOnClickListener(new MarkerBadgeClickListener(this, marker));
        gotoTaxi.setOnClickListener(new MarkerTaxiClickListener(this, marker));
    }

    private void enableMyLocation() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "enableMyLocation start");
        LBSLocationRequest request = new LBSLocationRequest();
        request.setBizType("MapMainActiviy");
        // Requests address data along with the fix. onLocationUpdate and isCityCurrent read the
        // city from the result.
        request.setNeedAddress(true);
        request.setReGeoLevel(6);
        // The result comes back through this activity's onLocationUpdate or onLocationFailed.
        locationService.locationWithRequest(request, this);
    }

    private static void disableMyLocation() {
        // Only writes a log line.
        LoggerFactory.getTraceLogger().info("MapMainActivity", "disableMyLocation start");
    }

    /**
     * 定位失败回调
     */
    @Override
    public void onLocationFailed(int rcode) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "onLocationFailed rcode = " + rcode);
        // Only dismisses the progress dialog. currentLocation and the map are left as they were.
        dismissProgressDialog();
    }

    /**
     * 定位成功回调
     */
    @Override
    public void onLocationUpdate(LBSLocation argo_lbsLocation) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "onLocationUpdate start ");
        dismissProgressDialog();
        if (argo_lbsLocation != null) {
            // A city passed as an extra takes priority. The fix's city is used only when none was
            // given.
            if (AMapUtil.isEmpty(city)) {
                city = argo_lbsLocation.getCity();
            }
            // Trace: on the first fix, currentLocation is null, so it is set, and the POI search
            // starts unless the mode is 6 or 2. Later fixes skip this block and only run the
            // assignment and forwarding below, so the search never repeats.
            if (currentLocation == null) {
                currentLocation = argo_lbsLocation;
                if (showMode != 6 && showMode != 2) {
                    doSearchPoi();
                }
            }
            currentLocation = argo_lbsLocation;
            // In mode 6, fixes are not passed to the map, so the map gets no location to draw over
            // the given point.
            if (locationListener != null && showMode != 6) {
                locationListener.onLocationChanged(currentLocation);
            }
        }
    }

    /**
     * 开启定位监听，直接显示点的时候不用定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "activate start ");
        // Mode 3 skips positioning entirely, so no dialog, request or timeout is started. Mode 6
        // still positions.
        if (showMode != 3) {
            locationListener = listener;
            showProgressDialog("正在定位");
            // After the request, message 2006 is queued to fire after 15 seconds. onDestroy
            // removes it.
            enableMyLocation();
            // 定位超时消息
            handler.sendMessageDelayed(Message.obtain(handler, 2006), 15000L);
        }

    }

    @Override
    public void deactivate() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "deactivate start ");
        // With the listener cleared, onLocationUpdate stops forwarding later fixes.
        locationListener = null;
        disableMyLocation();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "onInfoWindowClick start ");
    }

    @Override
    public void onMapClick(LatLng latLng) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "onMapClick start ");
        // Only the marker from the latest getInfoWindow call is checked. Any window opened earlier
        // for another marker is left alone.
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
    }

    /**
     * Function：切换显示类型
     *
     * @param showMode
     *            1:POI显示,2:Route显示,3:Poi Direct,4:nvaiList,5:pliList,6:Poi Direct(显示标注信息)
     */
    @SuppressLint("WrongCall")
    void showPopMenu(int showMode) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "showModeSwitch showMode = " + showMode);
        // The mode is stored first, so later callbacks such as onLocationUpdate and activate see
        // the new mode.
        this.showMode = showMode;
        if (this.showMode == 2) {
            // Route mode clears the POI markers and fills the panel from startName and endName.
            // When endName is empty, the target label reads just "终点", without the colon.
            routeGroup.setVisibility(View.VISIBLE);
            routeInfoGroup.setVisibility(View.VISIBLE);
            routeInfoGroup.findViewById(R.id.route_info_iv);

            ((TextView) routeInfoGroup.findViewById(R.id.route_start_tv)).setText("起点：" + startName);
            ((TextView) routeInfoGroup.findViewById(R.id.route_target_tv)).setText("终点" + (TextUtils.isEmpty(endName) ? "" : "：" + endName));
            poiOverlay.removeFromMap();//清除poi图标
        } else if (this.showMode == 1) {
            routeInfoGroup.setVisibility(View.GONE);
            routeGroup.setVisibility(View.GONE);
            //去除之前的标注
            poiOverlay.removeFromMap();

            //是否在当前城市
            poiOverlay.setShowMyLocation(isCityCurrent());
            // Draws markers from poiItems together with the current location. Whether the overlay
            // also shows that location depends on isCityCurrent.
            poiOverlay.addPoiMarkers(BitmapFactory.decodeResource(getResources(), R.drawable.marker), poiItems, currentLocation);
        } else if (this.showMode == 3) {
            findViewById(R.id.my_location).setVisibility(View.GONE);//去除"定位"按钮
            routeInfoGroup.setVisibility(View.GONE);
            routeGroup.setVisibility(View.GONE);
            //去除之前的标注
            poiOverlay.removeFromMap();

            //不显示当前位置
            poiOverlay.setShowMyLocation(false);
            // Mode 3 draws one marker at the lat and lon fields, with the same extra argument 16
            // that mode 6 passes.
            poiOverlay.addPointMarker(BitmapFactory.decodeResource(getResources(), R.drawable.marker), new LatLonPoint(lat, lon), 16);
        } else if (this.showMode == 6) {
            findViewById(R.id.my_location).setVisibility(View.GONE);//去除"定位"按钮
            routeInfoGroup.setVisibility(View.GONE);
            routeGroup.setVisibility(View.GONE);
            //去除之前的标注
            poiOverlay.removeFromMap();

            //不显示当前位置
            poiOverlay.setShowMyLocation(false);
            // Mode 6 bundles the title, address and icon into the point, so the overlay receives
            // the marker's info with it.
            LatLonPointEx latLonPointEx = new LatLonPointEx(lat, lon);
            latLonPointEx.setTitle(poiTitle);
            latLonPointEx.setSnippet(poiSnippet);
            latLonPointEx.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.marker));
            poiOverlay.addPointMarkerWithInfo(latLonPointEx, 16, true);
        } else if (this.showMode == 4) {
            // Modes 4 and 5 only hide both panels and clear the markers. They draw nothing new.
            routeGroup.setVisibility(View.GONE);
            routeInfoGroup.setVisibility(View.GONE);
            //去除之前的标注
            poiOverlay.removeFromMap();
            //不显示当前位置
            poiOverlay.setShowMyLocation(false);
        } else if (this.showMode == 5) {
            routeGroup.setVisibility(View.GONE);
            routeInfoGroup.setVisibility(View.GONE);
            //去除之前的标注
            poiOverlay.removeFromMap();
            //不显示当前位置
            poiOverlay.setShowMyLocation(false);
        }
    }

    /**
     * Function：目前是否在城市
     */
    private boolean isCityCurrent() {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "queryCityIsCurrent start");
        // Requires city and both location city fields to be non-null. It matches when city equals
        // the location's city code or is contained in its city name. For example, city "杭州" with
        // location city "杭州市" gives true, and city "上海" gives false.
        return city != null && currentLocation != null && currentLocation.getCity() != null && currentLocation.getCityCode() != null
            && (currentLocation.getCityCode().equals(city) || currentLocation.getCity().contains(city));
    }

    /**
     * 弹出选择地图应用的对话框
     */
    final void popupActionDialog(final Double eLon, final Double eLat, final Marker eMk) {
        LoggerFactory.getTraceLogger().info("MapMainActivity", "popupActionDialog start");
        ArrayList<PopMenuItem> items = new ArrayList<PopMenuItem>();

        // Amap and the route are always the first items; other installed apps are appended only
        // when Amap has no launch intent.
        Intent intent = getPackageManager().getLaunchIntentForPackage(amapPackage);
        items.add(new PopMenuItem(amapName, null));
        items.add(new PopMenuItem(showRouteLabel, null));

        // Example: if the amapPackage app has no launch intent and installedMapApps holds one
        // name, the dialog lists three items.
        if (intent == null && installedMapApps != null && installedMapApps.size() > 0) {
            String appName = null;
            for (int i = 0; i < installedMapApps.size(); i++) {
                appName = installedMapApps.get(i);
                items.add(new PopMenuItem(appName, null));
            }
        }

        // This activity is the dialog's context, and the remaining arguments are left null or
        // false.
        AUListDialog dialog = new AUListDialog(null, items, false, null, null, null, null, this);

        // The listener receives the same item list, in the order built above, along with the
        // coordinates and marker passed in.
        dialog.setOnItemClickListener(new PopMenuClickListener(this, items, eLon, eLat, eMk));
        dialog.show();

    }

    // 没有传入城市时取定位到的城市
    final void queryCurrentCity() {
        // An existing city is kept. Without a fix, nothing changes.
        if (AMapUtil.isEmpty(city) && currentLocation != null) {
            city = currentLocation.getCity();
        }
    }

    /**
     * 路线详情：起点、终点逐行显示
     */
    final void showRouteDetail() {
        Intent intent = new Intent(this, RouteDetailActivity.class);
        // endName may be null, in which case the second step in the array is null.
        intent.putExtra("steps", new String[] { startName, endName });
        startActivity(intent);
    }

    // 初始化已安装的导航软件列表
    final void initAppList() {
        try {
            // Only the baiduPackage entry is listed, so each call adds at most one name.
            mapAppNames = new HashMap<String, String>();
            mapAppNames.put(this.baiduPackage, baiduMapName);

            PackageManager packageManager = getPackageManager();
            for (Map.Entry<String, String> entry : mapAppNames.entrySet()) {

                String pkgStr = entry.getKey();
                String name = entry.getValue();
                Intent anIntent = new Intent();
                // An app counts as installed when the package manager returns a launch intent for
                // its package.
                if (packageManager.getLaunchIntentForPackage(pkgStr) != null) {
                    installedMapApps.add(name);
                }
            }

        } catch (Exception e) {
            // Any failure is only logged, and names found before it stay in installedMapApps.
            LoggerFactory.getTraceLogger().error("MapMainActivity", "initAppList " + e.getMessage());
        }
    }

    final void startNaviApp(String naviApp, final Double eLon, final Double eLat, final Marker eMk) {
        try {
            PackageManager packageManager = getPackageManager();
            // Default geo URI, used only by the generic branch. For example, eLat 30.25 and eLon
            // 120.16 give "geo:30.25,120.16".
            Uri uri = Uri.parse("geo:" + eLat + "," + eLon);
            Intent intent = new Intent();
            // This launch intent only tests whether the app is installed. The named branches below
            // replace it with their own intent.
            intent = packageManager.getLaunchIntentForPackage(naviApp);

            if (intent != null) {
                // 高德地图
                if (naviApp.equals(amapPackage)) {
                    LoggerFactory.getTraceLogger().info("MapMainActivity", "使用高德地图");
                    intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setPackage("com.autonavi.minimap");
                    StringBuilder loc = new StringBuilder();

                        // The passed eLat/eLon become the route start, labelled with startName.
                        // The marker's position is the destination, named by its snippet.
                        loc.append("androidamap://route?sourceApplication=softname");
                        loc.append("&slat=").append(eLat).append("&slon=").append(eLon).append("&sname=").append(startName).append("&dlat=")
                            .append(eMk.getPosition().latitude).append("&dlon=").append(eMk.getPosition().longitude).append("&dname=").append(eMk.getSnippet())
                            .append("&dev=0").append("&m=0").append("&t=2");

                    uri = Uri.parse(loc.toString());
                    intent.setData(uri);
                    // 启动调用
                    startActivity(intent);
                } else if (naviApp.equals(baiduPackage)) {
                    LoggerFactory.getTraceLogger().info("MapMainActivity", "start baidu navigate");
                    StringBuilder loc = new StringBuilder();

                        // Start and destination are encoded the same way, but as an intent URI
                        // that Intent.getIntent turns into an intent for that package. region is
                        // read from currentLocation, so this branch expects a fix to exist.
                        loc.append("intent://map/direction?origin=");
                        loc.append("latlng:").append(eLat).append(",").append(eLon).append("|name:").append(startName);
                        loc.append("&destination=latlng:").append(eMk.getPosition().latitude).append(",").append(eMk.getPosition().longitude)
                            .append("|name:").append(eMk.getSnippet());
                        loc.append("&mode=driving").append("&coord_type=gcj02").append("&region=").append(currentLocation.getCity())
                            .append("&src=ExampleCorp|ExampleApp").append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    LoggerFactory.getTraceLogger().info("MapMainActivity", "StringBuilder = " + loc);
                    intent = Intent.getIntent(loc.toString());
                    startActivity(intent);
                } else if (naviApp.equals(googleMapsPackage)) {
                    // Google Maps
                    String strUri = "https://maps.google.com/maps?q=" + eLat + "," + eLon + "&z=17&hl=en";
                    // Only the passed coordinates go into this URI; the marker is not used.
                    intent = Intent.getIntent(strUri);
                    startActivity(intent);
                } else {
                    // Any other installed app gets its own launch intent with the geo URI
                    // attached.
                    intent.setData(uri);
                    startActivity(intent);
                }

            } else {
                // The app is not installed, so a web page is opened with a VIEW intent instead.
                uri = Uri.parse("http://wap.amap.com/");
                intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);

            }

        } catch (Exception e) {
            // Any failure, such as no activity being able to handle the intent, is only logged.
            LoggerFactory.getTraceLogger().error("MapMainActivity", "startNaviApp " + e.getMessage());
        }

    }

}
