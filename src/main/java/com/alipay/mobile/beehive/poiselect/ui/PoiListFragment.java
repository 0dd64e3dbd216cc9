/*
 * Drives a place picker in one of two modes, chosen by the name argument. In map mode the camera
 * center gives the latitude and longitude for nearby queries. In city mode there is no map, and
 * queries target the named city plus a debounced keyword box. Requests built by buildRequest go to
 * GeocodeService.searchpoi: first pages replace the adapter through updateList, and loadMore
 * appends later pages while hasMore and canRefresh allow. The search page opened by openSearch
 * reports back through onSearchItemSelected, and returnPoiAndFinish ends the flow by setting the
 * activity result.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUEditText;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUSearchBar;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.poiselect.util.PoiMdapUtil;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.commonui.widget.APListView;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 选地点：地图模式下地图中心即所选位置，列表是其附近的地点（每页 20 个，最多 100 个，滚到底加载
 * 下一页，下拉刷新），可回到我的位置、打开搜索页；参数里给了城市名（name）时不显示地图，列表是该
 * 城市的地点，搜索栏直接按关键字搜。"完成"把选中的地点（和地图截图）作为结果返回并关闭页面。
 * 参数（arguments）：name、poiType、radius、showLocatedCity、appKey、isNeedScreenShot。
 * 视图由 AA 子类（PoiListFragment_）绑定，界面更新也由它投递到界面线程
 */
public class PoiListFragment extends Fragment {
    static final String TAG = "poiselect_PoiListFragment";
    /**
     * Page size for every search request; selectItem also divides list positions by it to log each
     * row's page and index.
     */
    static final int PAGE_SIZE = 20;
    private static final int ZOOM = 16;

    /**
     * 调用方的参数
     */
    static class Params {
        boolean showLocatedCity;
        /** 城市名：给了就不显示地图，查该城市的地点 */
        String name;
        /**
         * When this is null or empty, buildRequest sends no type filter.
         */
        String poiType;
        /**
         * When this is zero or negative, buildRequest sends no radius.
         */
        int radius;
    }

    /**
     * 搜索页选中的地点：列表首行是它，直到地图移开
     */
    static class SearchLoadData {
        final PoiItem mSearchItem;

        SearchLoadData(PoiItem searchItem) {
            mSearchItem = searchItem;
        }
    }

    AUImageView mIVMyLocation;
    MapView mMapView;
    APListView listView;
    AUTitleBar titleBar;
    AUSearchBar searchBar;
    AUFrameLayout mLayoutMapContainer;

    CameraPosition lastCameraPosition;
    /** 地图第一次移动（到它的默认位置）不查附近 */
    boolean isNeedQueryPOI = false;
    boolean isNeedScreenShot;
    /**
     * Cleared whenever a page request is sent; while it is false, loadMore does nothing, so an
     * idle scroll during a pending page cannot send a second request.
     */
    boolean canRefresh = true;
    /**
     * Cleared by resetState for each new query; loadMore asks for a next page only while this is
     * true.
     */
    boolean hasMore;
    /**
     * Passed to every request as the byfoursquare flag.
     */
    boolean isOverseas;
    /**
     * Center used for nearby queries, reverse geocoding and the search page; it starts at -999999,
     * the same value PoiSearchFragment treats as an absent coordinate.
     */
    double latitude = -999999;
    double longitude = -999999;
    /**
     * Page number that loadMore requests; resetState sets it back to 0.
     */
    int nextPage;
    /**
     * Row index of selectedItem in the adapter; it only has meaning while selectedItem is
     * non-null.
     */
    int selectedPosition;
    PoiItem selectedItem;
    /**
     * Data behind the current-location header; it is null while that header is hidden.
     */
    PoiItem mCurrLocationData;
    /**
     * Data behind the located-city header; it is set only when that header is shown.
     */
    PoiItem mLocatedData;
    /**
     * Non-null after onSearchItemSelected; from then on, updateList and resetState keep its item
     * as row 0 and as the default selection.
     */
    SearchLoadData mSearchLoadData;
    final PoiListAdapter adapter = new PoiListAdapter();
    AMap mAMap;
    ProgressDialog mProgressDialog;
    /**
     * Fallback for the located-city header and the source of the coordinates logged on item
     * clicks; when it is null, clicks log 0, 0.
     */
    LBSLocation currlocation;
    /**
     * Compared with params.name in addLatLngByCity, and passed to the search page as its city.
     */
    String locatedCity;
    String appKey;
    final Params params = new Params();
    View footer;
    OnPoiSearchListener mLoadListener;
    /**
     * Uses the main looper, so the debounced keyword task runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Debounced keyword search for city mode; onDestroy removes it so it cannot fire after the
     * fragment is gone.
     */
    Runnable rpcTask;

    private View mCurrLocationHeader;
    private View mLocatedCityHeader;
    private Marker mCenterMarker;
    private Marker mMyLocationMarker;
    /**
     * The same instance starts and stops location, so stopLocation in onDestroy targets the
     * registration made by startLocation.
     */
    private final PoiListLocationListener mLocationListener = new PoiListLocationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty bundle, so every value falls back to its default:
        // false flags, radius 0 and null strings, and a null name selects map mode.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.showLocatedCity = args.getBoolean("showLocatedCity", false);
        params.name = args.getString("name");
        params.poiType = args.getString("poiType");
        params.radius = args.getInt("radius", 0);
        appKey = args.getString("appKey");
        isNeedScreenShot = args.getBoolean("isNeedScreenShot", false);
    }

    /**
     * 视图已绑定：设置列表、标题栏、搜索栏与地图
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listView, titleBar, searchBar, mMapView, mIVMyLocation and mLayoutMapContainer are never
        // assigned in this class, so they must already be bound when this runs.
        View view = getView();
        footer = view.findViewById(R.id.poi_list_footer);
        mCurrLocationHeader = view.findViewById(R.id.poi_curr_location_header);
        mLocatedCityHeader = view.findViewById(R.id.poi_located_city_header);
        mCurrLocationHeader.findViewById(R.id.poi_header_call).setOnClickListener(new PoiListCallClickListener(this));
        mCurrLocationHeader.findViewById(R.id.poi_header_navi).setOnClickListener(new PoiListLocationDialogListener(this));
        // The located-city header offers navigation only; its call button stays hidden.
        mLocatedCityHeader.findViewById(R.id.poi_header_call).setVisibility(View.GONE);
        mLocatedCityHeader.findViewById(R.id.poi_header_navi).setOnClickListener(new PoiListLocatedDialogListener(this));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selectItem(position);
            }
        });
        listView.setOnTouchListener(new PoiListSwipeListener(this, getActivity()));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // For example, with 20 rows, stopping with row 19 visible calls loadMore. On an
                // empty adapter the bound is -1, so any idle stop calls it, and loadMore's own
                // checks decide whether a request goes out.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        titleBar.getRightButton().setText(R.string.poi_select_done);
        titleBar.getRightButton().setOnClickListener(new DoneClickListener(this));
        mProgressDialog = new ProgressDialog(getActivity());
        // A single listener instance serves every first-page keyword search sent by
        // getKeyWordToSearch.
        mLoadListener = new PoiListFirstPageListener(this);
        rpcTask = new PoiListKeywordRunnable(this);

        AUEditText searchInput = searchBar.getSearchEditView();
        searchBar.getBackButton().setOnClickListener(new BackClickListener(this, searchInput));
        if (isMapMode()) {
            // 地图模式：点搜索栏打开搜索页
            searchInput.setFocusable(false);
            searchInput.setOnClickListener(new SearchClickListener(this));
            searchBar.getSearchButton().setOnClickListener(new SearchClickListener(this));
            mIVMyLocation.setOnClickListener(new ResetLocationClickListener(this));
            // MapView needs onCreate with the saved state before getMap; the lifecycle methods
            // below forward to it as well.
            mMapView.onCreate(savedInstanceState);
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.setOnMapLoadedListener(new PoiListMapLoadedListener(this));
            mAMap.setOnCameraChangeListener(new CameraChangeListener(this));
        } else {
            // 城市模式：没有地图，搜索栏按关键字搜（输入停顿 500ms 或按搜索）
            mLayoutMapContainer.setVisibility(View.GONE);
            searchInput.setHint(params.name);
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, searchInput));
            searchBar.getSearchButton().setOnClickListener(new KeywordSearchClickListener(this, searchInput));
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Removing the task before posting it restarts the 500 ms wait on each edit,
                    // so fast typing sends one search for the final text.
                    mHandler.removeCallbacks(rpcTask);
                    mHandler.postDelayed(rpcTask, 500);
                }
            });
            // Only city mode starts location from here.
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAMap is set only in map mode, so in city mode every MapView lifecycle call is skipped.
        if (mAMap != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAMap != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAMap != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced search so it cannot run against a destroyed fragment.
        mHandler.removeCallbacks(rpcTask);
        LBSLocationManagerService lbsService = MicroServiceUtil.getMicroService(LBSLocationManagerService.class);
        lbsService.stopLocation(mLocationListener);
        if (mAMap != null) {
            mMapView.onDestroy();
        }
    }

    boolean isMapMode() {
        // A null or empty name means map mode.
        return TextUtils.isEmpty(params.name);
    }

    void initData() {
        startLocation();
    }

    void startLocation() {
        footer.setVisibility(View.VISIBLE);
        LBSLocationRequest request = new LBSLocationRequest();
        request.setBizType("beehive_poiselect");
        request.setNeedAddress(true);
        // Asks for a single fix that includes an address; the results go to mLocationListener.
        request.setOnceLocation(true);
        MicroServiceUtil.getMicroService(LBSLocationManagerService.class).locationWithRequest(request, mLocationListener);
    }

    GeocodeService getGeocodeService() {
        return MicroServiceUtil.getMicroService(GeocodeService.class);
    }

    /**
     * 新的一次查询：从第一页开始，选中项回到搜索页选中的地点（若有）
     */
    void resetState() {
        nextPage = 0;
        hasMore = false;
        selectedPosition = 0;
        // Restoring the search item matches updateList, which puts that item back at row 0, so
        // selectedPosition 0 stays correct.
        selectedItem = mSearchLoadData == null ? null : mSearchLoadData.mSearchItem;
    }

    /**
     * 地图模式或所在城市就是要查的城市时查经纬度附近，否则查该城市
     */
    void addLatLngByCity(LatLonPoint latLon, SearchPoiRequest request) {
        // For example, if the device is located in city A and name is A, the request uses the
        // coordinates; if name is B, it asks for city B instead. Map mode always uses the
        // coordinates.
        if (isMapMode() || StringUtils.equals(locatedCity, params.name)) {
            request.setLatlng(latLon);
        } else {
            request.setCity(params.name);
        }
    }

    /**
     * 逆地理：地图中心的地址作为"当前位置"显示在列表上方
     */
    void reverse() {
        GeocodeService geocodeService = getGeocodeService();
        // Without the service, the header is left as it was.
        if (geocodeService == null) {
            return;
        }
        final LatLonPoint point = new LatLonPoint(latitude, longitude);
        geocodeService.reverse(point, 0f, appKey, new OnReGeocodeListener() {
            @Override
            public void onReGeocoded(ReGeocodeResult result) {
                // The callback can arrive after the fragment is detached, when getString would
                // throw, so in that case the result is dropped.
                if (result != null && getActivity() != null) {
                    PoiItem item = new PoiItem();
                    item.setTitle(result.getFormatAddress());
                    item.setSnippet(getString(R.string.poi_current_location));
                    item.setLatLonPoint(point);
                    addOrUpdateCurrLocationHeader(item);
                }
            }
        });
    }

    public void queryNearbyLocationsAndShowFooter(boolean geocode) {
        footer.setVisibility(View.VISIBLE);
        // The query runs on a background executor rather than on the caller's thread; the footer
        // stays visible as a loading row until finishRefresh hides it.
        MicroServiceUtil.getMicroService(TaskScheduleService.class).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL)
                .submit(new PoiListQueryTask(this, geocode));
    }

    /**
     * 滚到底且还有下一页时，加载下一页并接在列表后面
     */
    void loadMore() {
        GeocodeService geocodeService = getGeocodeService();
        if (!hasMore || !canRefresh || geocodeService == null) {
            return;
        }
        // Set before the request goes out, so a second idle scroll cannot ask for the same page
        // twice.
        canRefresh = false;
        footer.setVisibility(View.VISIBLE);
        geocodeService.searchpoi(getActivity().getApplicationContext(), appKey, new PoiListMorePageListener(this), buildRequest(nextPage));
    }

    private SearchPoiRequest buildRequest(int page) {
        SearchPoiRequest request = new SearchPoiRequest();
        request.setByfoursquare(isOverseas);
        if (!TextUtils.isEmpty(params.poiType)) {
            request.setTypes(params.poiType);
        }
        if (params.radius > 0) {
            request.setRadius(params.radius);
        }
        // Carries the adapter's current keyword: getKeyWordToSearch clears it for nearby queries,
        // and onSearchItemSelected sets it to the search page's query.
        request.setKeywords(adapter.getKeyword());
        request.setPagesize(PAGE_SIZE);
        request.setPagenum(page);
        // addLatLngByCity decides whether the request uses the coordinates or the city.
        addLatLngByCity(new LatLonPoint(latitude, longitude), request);
        return request;
    }

    /**
     * append 为 false 时替换整个列表（首行是搜索页选中的地点，若有）；没有选中项时选第一行
     */
    public void updateList(List<PoiItem> poiItems, boolean append) {
        // For example, with search item S and 20 results, a replace leaves 21 rows with S at row
        // 0; appending 20 more then gives 41 rows.
        if (!append) {
            adapter.clear();
            if (mSearchLoadData != null) {
                adapter.addAll(Collections.singletonList(mSearchLoadData.mSearchItem));
            }
        }
        adapter.addAll(poiItems);
        // Row 0 is auto-selected only when nothing is selected yet, so an existing selection
        // survives appends.
        if (selectedItem == null && adapter.getCount() > 0) {
            selectedItem = adapter.getItem(0);
            selectedPosition = 0;
        }
        // -1 clears the highlight when the list is empty and nothing is selected.
        adapter.setSelectedPosition(selectedItem == null ? -1 : selectedPosition);
    }

    public void finishRefresh() {
        footer.setVisibility(View.GONE);
    }

    /**
     * 城市模式的关键字搜索；关键字为空时回到附近的地点
     */
    public void getKeyWordToSearch() {
        String keyword = searchBar.getSearchEditView().getText().toString().trim();
        GeocodeService geocodeService = getGeocodeService();
        // An empty box clears the keyword and goes back to nearby places.
        if (keyword.length() == 0) {
            adapter.setKeyword(null);
            queryNearbyLocationsAndShowFooter(false);
            return;
        }
        // Repeating the current keyword sends nothing, so the debounce and the search button
        // cannot fire the same query twice.
        if (geocodeService == null || keyword.equals(adapter.getKeyword())) {
            return;
        }
        PoiMdapUtil.onSearchBtnClick(keyword);
        adapter.setKeyword(keyword);
        canRefresh = false;
        // Paging and selection start over before page 0 is requested.
        resetState();
        footer.setVisibility(View.VISIBLE);
        geocodeService.searchpoi(getActivity().getApplicationContext(), appKey, mLoadListener, buildRequest(0));
    }

    public void addOrUpdateCenterMarker(double lat, double lon) {
        if (mAMap == null) {
            return;
        }
        // The marker is created once and only moved after that, so this method never adds a second
        // center marker.
        if (mCenterMarker == null) {
            mCenterMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
        } else {
            mCenterMarker.setPosition(new LatLng(lat, lon));
        }
    }

    public void addOrUpdateMyLocationMarker(double lat, double lon) {
        if (mAMap == null) {
            return;
        }
        if (mMyLocationMarker == null) {
            mMyLocationMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
        } else {
            mMyLocationMarker.setPosition(new LatLng(lat, lon));
        }
    }

    /**
     * "当前位置"（地图中心）：地址、电话与导航；null 时隐藏
     */
    public void addOrUpdateCurrLocationHeader(PoiItem poiItem) {
        mCurrLocationData = poiItem;
        if (poiItem == null) {
            mCurrLocationHeader.setVisibility(View.GONE);
            return;
        }
        ((TextView) mCurrLocationHeader.findViewById(R.id.poi_header_title)).setText(poiItem.getTitle());
        ((TextView) mCurrLocationHeader.findViewById(R.id.poi_header_snippet)).setText(poiItem.getSnippet());
        // The call button shows only when the item has a phone number.
        mCurrLocationHeader.findViewById(R.id.poi_header_call).setVisibility(TextUtils.isEmpty(poiItem.getTel()) ? View.GONE : View.VISIBLE);
        mCurrLocationHeader.setVisibility(View.VISIBLE);
    }

    /**
     * 定位到的城市（没有逆地理结果时用我的位置），可导航过去
     */
    public void addOrUpdateLocatedCityHeader(String city, ReGeocodeResult regeocodeResult) {
        PoiItem located = new PoiItem();
        located.setTitle(city);
        // Prefers the reverse-geocoded address and point, then falls back to the device fix with
        // the city as snippet. With neither, it returns and leaves the header and mLocatedData
        // unchanged.
        if (regeocodeResult != null && regeocodeResult.getLatlonPoint() != null) {
            located.setSnippet(regeocodeResult.getFormatAddress());
            located.setLatLonPoint(regeocodeResult.getLatlonPoint());
        } else if (currlocation != null) {
            located.setSnippet(city);
            located.setLatLonPoint(new LatLonPoint(currlocation.getLatitude(), currlocation.getLongitude()));
        } else {
            return;
        }
        mLocatedData = located;
        ((TextView) mLocatedCityHeader.findViewById(R.id.poi_header_title)).setText(getString(R.string.poi_located_city, city));
        ((TextView) mLocatedCityHeader.findViewById(R.id.poi_header_snippet)).setText(located.getSnippet());
        mLocatedCityHeader.setVisibility(View.VISIBLE);
    }

    /**
     * 移动地图；移动结束时不再查附近（调用方自己查）
     */
    void moveLatLong(double lat, double lon, boolean animate) {
        if (mAMap == null) {
            return;
        }
        // Cleared before the camera update is issued, so selectItem moves the map without
        // re-querying, while onSearchItemSelected queries right after.
        isNeedQueryPOI = false;
        // Every programmatic move uses zoom level 16.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), ZOOM);
        if (animate) {
            mAMap.animateCamera(update);
        } else {
            mAMap.moveCamera(update);
        }
    }

    void selectItem(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        PoiItem item = adapter.getItem(position);
        selectedItem = item;
        selectedPosition = position;
        adapter.setSelectedPosition(position);
        // Logs the row as an index and a page: position 45 gives index 5 on page 2, both
        // zero-based. Without a fix, the coordinates are logged as 0.
        PoiMdapUtil.onPoiItemClick(item, position % PAGE_SIZE, position / PAGE_SIZE,
                currlocation == null ? 0 : currlocation.getLongitude(), currlocation == null ? 0 : currlocation.getLatitude());
        // Items without coordinates are selected without moving the map.
        if (item.getLatLonPoint() != null) {
            addOrUpdateCenterMarker(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            moveLatLong(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), true);
        }
    }

    /**
     * 打开搜索页（盖在本页上，返回即回到本页）
     */
    void openSearch() {
        PoiSearchFragment_ searchFragment = new PoiSearchFragment_();
        // A copy is used so the extra keys do not change this fragment's own arguments; the search
        // page also inherits appKey and poiType through it.
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        args.putString("city", locatedCity);
        searchFragment.setArguments(args);
        // The target lets the search page call onSearchItemSelected on this instance.
        searchFragment.setTargetFragment(this, 0);
        // Added over this fragment's container instead of replacing it, so this fragment keeps its
        // state; the back stack entry lets Back or popBackStack return here.
        getFragmentManager().beginTransaction().add(getId(), searchFragment).addToBackStack(null).commit();
    }

    /**
     * 搜索页选中了地点：地图移过去，列表首行是它，下面是它附近的地点
     */
    void onSearchItemSelected(PoiItem item, String keyword) {
        // Set before the query so that updateList and resetState place this item at row 0 and
        // select it.
        mSearchLoadData = new SearchLoadData(item);
        adapter.setKeyword(keyword);
        // The item's point must be non-null; PoiSearchFragment.selectItem calls this only when it
        // is.
        latitude = item.getLatLonPoint().getLatitude();
        longitude = item.getLatLonPoint().getLongitude();
        // The old center's header is hidden, since the search item is now the first row.
        addOrUpdateCurrLocationHeader(null);
        addOrUpdateCenterMarker(latitude, longitude);
        // Moved without animation; the nearby query is then issued explicitly below, with geocode
        // false.
        moveLatLong(latitude, longitude, false);
        queryNearbyLocationsAndShowFooter(false);
    }

    void hideKeyboard(Activity activity, AUEditText searchInput) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * 结果：poiItem（PoiItem）、position，有截图时 snapshotPath（缓存目录里的 PNG）
     */
    void returnPoiAndFinish(PoiItem poiItem, int position, Bitmap snapshot) {
        Activity activity = getActivity();
        // A detached fragment returns no result.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("poiItem", poiItem);
        data.putExtra("position", position);
        if (snapshot != null) {
            // The file name is fixed in the cache directory, so each snapshot overwrites the
            // previous one.
            File file = new File(activity.getCacheDir(), "poiselect_snapshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
                data.putExtra("snapshotPath", file.getAbsolutePath());
            } catch (IOException e) {
                LoggerFactory.getTraceLogger().error(TAG, e.getMessage());
            }
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
