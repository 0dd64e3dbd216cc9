/*
 * Builds one tab of the city picker. On view creation it reads the tab type and the optional
 * recommend entry from the arguments, wires the grids, list and letter bar to listener objects,
 * and loads data through initData. It then either shows the location-permission prompt or starts a
 * one-shot location request. initData fills historyCityList, cityList and mIndexer and then calls
 * updateView, which pushes them into the adapters. A pick goes through notifyCitySelectResult,
 * which rewrites the history, saves it via saveHistory, reports the city and finishes the
 * activity. Because the subclass runs initData and saveHistory off the UI thread, initData builds
 * its results in local collections and touches no view; updateView does the view work.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.api.BeehiveService;
import com.alipay.mobile.beehive.cityselect.impl.CitySelectServiceImpl;
import com.alipay.mobile.beehive.cityselect.model.CityInfo;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.model.CityVOList;
import com.alipay.mobile.beehive.cityselect.model.CountryInfo;
import com.alipay.mobile.beehive.cityselect.model.ProvinceInfo;
import com.alipay.mobile.beehive.cityselect.util.CityComparator;
import com.alipay.mobile.beehive.cityselect.util.Constants;
import com.alipay.mobile.beehive.cityselect.view.CityBladeView;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.LBSLocationManagerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 城市选择页的一个页签（国内或海外）：定位城市、历史访问、推荐入口，以及按拼音首字母排序、
 * 带右侧字母索引的城市列表。选中的城市记入历史并交给城市选择服务的回调，然后关闭页面。
 * 加载与保存在后台进行（见 SelectCityFragment_）
 */
public class SelectCityFragment extends Fragment {
    static final String TAG = Constants.BASE_TAG + "SelectCityFragment";
    static final String ARG_TYPE = "cityTabType";
    /**
     * Cap on remembered picks; notifyCitySelectResult trims the list to this many by dropping
     * entries from the end.
     */
    static final int MAX_HISTORY = 3;

    /**
     * Maps each index letter to its first position in cityList; initData replaces it as a whole.
     */
    Map<String, Integer> mIndexer = new HashMap<String, Integer>();
    ListView mCityListView;
    List<CityVO> historyCityList = new ArrayList<CityVO>();
    TextView mLocationFailTv;
    CityVO locatedCity;
    GridView mLocatedCityGrid;
    BeehiveService mBeehiveService;
    /**
     * Comes from the arguments; the recommend grid is shown only when both this and recommendName
     * are non-empty.
     */
    String recommendLinkUrl;

    /**
     * Tab type from ARG_TYPE, defaulting to TAB_DOMESTIC; it decides which countries are loaded
     * and which history key is read and written.
     */
    private int type;
    private List<CityVO> cityList = new ArrayList<CityVO>();
    private View mHistoryTitle;
    private GridView mHistoryGrid;
    private GridView mRecommendGrid;
    private CityBladeView mBladeView;
    private final CityGridAdapter mLocatedAdapter = new CityGridAdapter();
    private final CityGridAdapter mHistoryAdapter = new CityGridAdapter();
    private LBSLocationManagerService mLocationService;
    /**
     * Kept as one instance so that onDestroy stops the same listener that startLocation
     * registered.
     */
    private final LocatedCityListener mLocationListener = new LocatedCityListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beehive_city_select_fragment, container, false);
        mLocatedCityGrid = (GridView) view.findViewById(R.id.city_located_grid);
        mLocationFailTv = (TextView) view.findViewById(R.id.city_location_fail);
        mHistoryTitle = view.findViewById(R.id.city_history_title);
        mHistoryGrid = (GridView) view.findViewById(R.id.city_history_grid);
        mRecommendGrid = (GridView) view.findViewById(R.id.city_recommend_grid);
        mCityListView = (ListView) view.findViewById(R.id.city_list);
        mBladeView = (CityBladeView) view.findViewById(R.id.city_blade);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are treated as an empty Bundle, so every lookup falls back to its
        // default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        type = args.getInt(ARG_TYPE, SelectCityActivity.TAB_DOMESTIC);
        recommendLinkUrl = args.getString("recommendLinkUrl");
        mBeehiveService = MicroServiceUtil.getMicroService(BeehiveService.class);
        mLocationService = MicroServiceUtil.getMicroService(LBSLocationManagerService.class);

        mLocatedCityGrid.setAdapter(mLocatedAdapter);
        mLocatedCityGrid.setOnItemClickListener(new LocatedCityItemClickListener(this));
        mLocationFailTv.setOnClickListener(new LocationPermissionClickListener(this));
        mHistoryGrid.setAdapter(mHistoryAdapter);
        mHistoryGrid.setOnItemClickListener(new HistoryCityClickListener(this));
        String recommendName = args.getString("recommendName");
        if (!TextUtils.isEmpty(recommendName) && !TextUtils.isEmpty(recommendLinkUrl)) {
            CityGridAdapter recommendAdapter = new CityGridAdapter();
            recommendAdapter.setNames(Collections.singletonList(recommendName));
            mRecommendGrid.setAdapter(recommendAdapter);
            mRecommendGrid.setOnItemClickListener(new RecommendClickListener(this));
            mRecommendGrid.setVisibility(View.VISIBLE);
        }
        mBladeView.setOnItemClickListener(new CityIndexItemClickListener(this));

        // Permission is checked after loading starts. When neither fine nor coarse location is
        // granted, the failure text asks the user to open the permission; otherwise a location
        // request starts.
        initData();
        if (needShowLPSBtn()) {
            updateLoactedBtnFail();
        } else {
            startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationService != null) {
            // Stops the request using the same listener instance that was passed to
            // locationWithRequest.
            mLocationService.stopLocation(mLocationListener);
        }
    }

    /**
     * 后台：读取历史与城市数据，排序并建立字母索引，然后刷新界面
     */
    void initData() {
        Context context = getActivity() == null ? null : getActivity().getApplicationContext();
        // Without an attached activity nothing is loaded and updateView is not reached.
        if (context == null) {
            return;
        }
        // History is stored per tab under the key history_ plus the type, so domestic and overseas
        // picks stay separate.
        String history = context.getSharedPreferences(Constants.BASE_TAG + "history", Context.MODE_PRIVATE)
                .getString("history_" + type, null);
        List<CityVO> historyList = new ArrayList<CityVO>();
        // Empty or absent history leaves historyList empty; a parsed object without a list adds
        // nothing either.
        if (!TextUtils.isEmpty(history)) {
            CityVOList saved = JSON.parseObject(history, CityVOList.class);
            if (saved != null && saved.cityList != null) {
                historyList.addAll(saved.cityList);
            }
        }
        List<CityVO> cities = new ArrayList<CityVO>();
        List<CountryInfo> countries = JSON.parseArray(ProvinceCityListActivity.readAsset(context, ProvinceCityListActivity.DATA_ASSET), CountryInfo.class);
        for (CountryInfo country : countries) {
            boolean china = "CN".equals(country.getCode());
            // The domestic tab keeps only the country coded CN, and the other tab keeps every
            // other country. For example, a country coded US on the domestic tab gives china false
            // and a tab test of true; the two differ, so it is skipped.
            if (china != (type == SelectCityActivity.TAB_DOMESTIC)) {
                continue;
            }
            for (ProvinceInfo province : country.getProvinces()) {
                for (CityInfo info : province.getCitys()) {
                    CityVO city = new CityVO();
                    city.city = removeCitySuffix(info.getCityName());
                    city.adCode = info.getCode();
                    city.province = province.getProvinceName();
                    city.pinyin = info.getPinyin();
                    // 港澳台不属于大陆
                    city.isMainLand = china && !province.getCode().startsWith("71") && !province.getCode().startsWith("81")
                            && !province.getCode().startsWith("82");
                    cities.add(city);
                }
            }
        }
        Collections.sort(cities, new CityComparator());
        Map<String, Integer> indexer = new HashMap<String, Integer>();
        // Records the first index of each leading letter in sorted order; a city without pinyin
        // goes under #. For example, sorted pinyin anqing, anshan, beijing gives A to 0 and B to
        // 2.
        for (int i = 0; i < cities.size(); i++) {
            String pinyin = cities.get(i).pinyin;
            String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (!indexer.containsKey(letter)) {
                indexer.put(letter, i);
            }
        }
        // The fields are assigned only after everything is built, so they go from one complete set
        // of lists straight to the next.
        historyCityList = historyList;
        cityList = cities;
        mIndexer = indexer;
        updateView();
    }

    /**
     * 界面：显示历史城市与城市列表
     */
    void updateView() {
        List<String> names = new ArrayList<String>();
        for (CityVO city : historyCityList) {
            names.add(city.city);
        }
        mHistoryAdapter.setNames(names);
        // The title and the grid hide together when there is no history.
        mHistoryTitle.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        mHistoryGrid.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter and click listener are built from the current cityList each time, so the
        // listener indexes the same list the adapter shows.
        mCityListView.setAdapter(new CityListAdapter(cityList));
        mCityListView.setOnItemClickListener(new CityListItemClickListener(this, cityList));
    }

    /**
     * 后台：保存历史城市
     */
    void saveHistory(List<CityVO> history) {
        Context context = getActivity() == null ? null : getActivity().getApplicationContext();
        if (context != null) {
            // apply writes asynchronously; the stored JSON has the CityVOList shape that initData
            // parses back.
            context.getSharedPreferences(Constants.BASE_TAG + "history", Context.MODE_PRIVATE).edit()
                    .putString("history_" + type, JSON.toJSONString(new CityVOList(history))).apply();
        }
    }

    /**
     * 选中一个城市：记入历史（最近的在前，去重，最多 MAX_HISTORY 个），交给调用方，关闭页面
     */
    void notifyCitySelectResult(CityVO city) {
        LoggerFactory.getTraceLogger().debug(TAG, "notifyCitySelectResult: city=" + city);
        // Removes any earlier entry with the same city name, then puts the pick first and trims
        // the tail. For example, [A, B, C] picking B gives [B, A, C]; picking D gives [D, A, B, C]
        // and then [D, A, B].
        for (Iterator<CityVO> it = historyCityList.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().city, city.city)) {
                it.remove();
            }
        }
        historyCityList.add(0, city);
        while (historyCityList.size() > MAX_HISTORY) {
            historyCityList.remove(historyCityList.size() - 1);
        }
        // 后台保存的是一份深拷贝
        saveHistory(new CityVOList(historyCityList).clone().cityList);
        Activity activity = getActivity();
        // The caller is notified before the activity finishes.
        CitySelectServiceImpl.notifyCitySelect(city, activity);
        activity.finish();
    }

    void showLocatedBtnFail() {
        // Lets code running off the UI thread switch to the failure state; LocateFailUpdater does
        // that work on the UI thread.
        getActivity().runOnUiThread(new LocateFailUpdater(this));
    }

    /**
     * 定位失败：没有定位权限时提示去开启，否则提示点击重试
     */
    void updateLoactedBtnFail() {
        // Hides the located grid and shows the text instead; the text is chosen by the permission
        // state at the moment of the call.
        mLocatedCityGrid.setVisibility(View.GONE);
        mLocationFailTv.setVisibility(View.VISIBLE);
        mLocationFailTv.setText(needShowLPSBtn() ? R.string.city_select_open_permission : R.string.city_select_locate_fail);
    }

    /**
     * 定位城市格子的文字；located 为 false 时是状态文字（如"定位中"）
     */
    void updateLocatedCityText(String text, boolean located) {
        // The reverse of updateLoactedBtnFail: hides the failure text and shows the grid with a
        // single entry.
        mLocationFailTv.setVisibility(View.GONE);
        mLocatedCityGrid.setVisibility(View.VISIBLE);
        mLocatedAdapter.setNames(Collections.singletonList(text));
        mLocatedAdapter.setEnabled(located);
    }

    /**
     * 去掉城市名末尾的"市"，如"上海市"为"上海"
     */
    String removeCitySuffix(String city) {
        // Names of two characters or fewer keep their suffix, so a stem is never cut down to one
        // character; null passes through unchanged.
        if (city != null && city.length() > 2 && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    /**
     * 没有定位权限时显示去开启权限的入口
     */
    boolean needShowLPSBtn() {
        Activity activity = getActivity();
        // True only when an activity is attached and both fine and coarse location are denied;
        // granting either one makes it false.
        return activity != null
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    void startLocation() {
        // Shows the locating text as a single disabled entry and makes the grid ignore clicks.
        updateLocatedCityText(getString(R.string.city_select_locating), false);
        mLocatedCityGrid.setClickable(false);
        LBSLocationRequest request = new LBSLocationRequest();
        request.setBizType("beehive_cityselect");
        request.setNeedAddress(true);
        // A one-shot request with address lookup; the result goes to mLocationListener.
        request.setOnceLocation(true);
        mLocationService.locationWithRequest(request, mLocationListener);
    }
}
