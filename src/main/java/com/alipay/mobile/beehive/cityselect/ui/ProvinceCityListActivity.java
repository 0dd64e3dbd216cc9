/*
 * Drives the three-level picker. The tree is read from a JSON asset, sorted by name at every level
 * and shown one level at a time in a single list, while fields hold the current level and the
 * indexes of the chosen country and province. A tap on a row goes down a level, or returns the
 * result when the row has nothing below it; back goes up a level and closes the page at the top.
 * Separately, a one-shot location request fills the header above the list, and a tap there returns
 * that located chain.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.cityselect.impl.CitySelectServiceImpl;
import com.alipay.mobile.beehive.cityselect.model.CityInfo;
import com.alipay.mobile.beehive.cityselect.model.CountryInfo;
import com.alipay.mobile.beehive.cityselect.model.ProvinceInfo;
import com.alipay.mobile.beehive.cityselect.util.Constants;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APTitleBar;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.LBSLocationManagerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家/地区、省份、城市三级选择页。列表上方是定位到的位置（点击即选它）；上次定位到的位置
 * 保存下来，下次打开先显示它。结果 Intent 带 location_country/province/city 及各自的
 * location_*_code，同时交给城市选择服务的回调。加载与保存在后台进行（见 ProvinceCityListActivity_）
 */
public class ProvinceCityListActivity extends BaseFragmentActivity {
    static final String TAG = Constants.BASE_TAG + "ProvinceCityListActivity";
    static final String DATA_ASSET = "cityselect/province_city.json";
    /**
     * Levels for currentType; any value other than country or province is handled as the city
     * level.
     */
    static final int TYPE_COUNTRY = 0;
    static final int TYPE_PROVINCE = 1;
    static final int TYPE_CITY = 2;
    private static final String KEY_LOCATED = "located_position";

    APTitleBar titleBar;
    ListView provinceList;
    TextView locatedPosition;
    /**
     * Text now shown in the header. loadData shows the saved position only while this is still
     * empty, so a newer location that arrived first is not overwritten.
     */
    String locationStr;
    int currentType = TYPE_COUNTRY;
    /**
     * Indexes into this list are what showList, handleItemClick and LocationFailureOwner pass
     * around, so they refer to the sorted order.
     */
    List<CountryInfo> countryList = new ArrayList<CountryInfo>();
    /**
     * Index of the country whose provinces or cities are shown, -1 at the country level;
     * provinceIndex likewise is set only at the city level.
     */
    int countryIndex = -1;
    int provinceIndex = -1;

    /** 定位到的位置：国家 > 省份 > 城市，每级一个 */
    private List<CountryInfo> located;
    private ProvinceCityAdapter adapter;
    private LBSLocationManagerService lbsService;
    /**
     * One listener instance is used both to start and to stop location, so stopLocation in
     * onDestroy can match the request.
     */
    private final LocationFailureOwner locationListener = new LocationFailureOwner(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beehive_province_city_list);
        titleBar = (APTitleBar) findViewById(R.id.province_title_bar);
        provinceList = (ListView) findViewById(R.id.province_list);
        View header = getLayoutInflater().inflate(R.layout.beehive_province_located_header, provinceList, false);
        locatedPosition = (TextView) header.findViewById(R.id.province_located_position);
        locatedPosition.setOnClickListener(new LocatedPositionClickListener(this));
        // The header is not selectable and sits before the rows, so list positions are shifted by
        // getHeaderViewsCount, which showList allows for.
        provinceList.addHeaderView(header, null, false);
        adapter = new ProvinceCityAdapter();
        provinceList.setAdapter(adapter);
        provinceList.setOnItemClickListener(new ProvinceListItemClickListener(this));
        titleBar.getBackButton().setOnClickListener(new BackButtonClickListener(this));
        lbsService = MicroServiceUtil.getMicroService(LBSLocationManagerService.class);

        // Must come after the adapter and lbsService are set, since loading ends by showing the
        // list and starting location.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lbsService.stopLocation(locationListener);
    }

    @Override
    public void onBackPressed() {
        handleBackBtn();
    }

    /**
     * 后台：读入国家/省份/城市（各级按名称排序）与上次定位到的位置，然后开始定位（定位到的国家、
     * 省份要在已读入的列表中找）
     */
    void loadData() {
        // A missing or unreadable asset makes readAsset throw, so loading stops before any list is
        // shown.
        List<CountryInfo> countries = JSON.parseObject(readAsset(this, DATA_ASSET), new CountryInfoListTypeReference(this));
        Collections.sort(countries, new CountryNameComparator(this));
        for (CountryInfo country : countries) {
            Collections.sort(country.getProvinces(), new ProvinceNameComparator(this));
            for (ProvinceInfo province : country.getProvinces()) {
                Collections.sort(province.getCitys(), new CityNameComparator(this));
            }
        }
        // Assigned only after all the sorting, so every index taken from the list refers to the
        // final order.
        countryList = countries;
        showList(TYPE_COUNTRY, -1, -1, 0);
        String saved = getSharedPreferences(Constants.BASE_TAG + "located", Context.MODE_PRIVATE).getString(KEY_LOCATED, null);
        if (!TextUtils.isEmpty(saved) && TextUtils.isEmpty(locationStr)) {
            located = JSON.parseObject(saved, new CountryListTypeReference(this));
            showLocatedPosition(positionText(located));
        }
        // Location starts only after the list is loaded, because the location callback looks up
        // names in countryList. It is skipped when the page is already closing.
        runOnUiThread(() -> {
            if (!isFinishing()) {
                startLocation(false);
            }
        });
    }

    /**
     * 后台：保存定位到的位置
     */
    void saveLocatedPosition() {
        // Stored as the JSON of the one-element chain, the same form loadData parses back; apply
        // writes without waiting.
        getSharedPreferences(Constants.BASE_TAG + "located", Context.MODE_PRIVATE).edit()
                .putString(KEY_LOCATED, JSON.toJSONString(located)).apply();
    }

    /**
     * 界面：显示某一级的列表；selection 为 0 时回到顶部，否则显示该行（返回上一级时）
     */
    void showList(int type, int countryIndex, int provinceIndex, int selection) {
        // These three fields must match the list on screen, since handleItemClick and
        // handleBackBtn read them to interpret a tap or a back press.
        currentType = type;
        this.countryIndex = countryIndex;
        this.provinceIndex = provinceIndex;
        List<String> names = new ArrayList<String>();
        List<Boolean> hasNext = new ArrayList<Boolean>();
        String title;
        if (type == TYPE_COUNTRY) {
            title = getString(R.string.province_city_title);
            for (CountryInfo country : countryList) {
                names.add(country.getCountryName());
                // A row gets the chevron when its next level has entries; an empty next level
                // makes the row a final choice.
                hasNext.add(!country.getProvinces().isEmpty());
            }
        } else if (type == TYPE_PROVINCE) {
            CountryInfo country = countryList.get(countryIndex);
            title = country.getCountryName();
            for (ProvinceInfo province : country.getProvinces()) {
                names.add(province.getProvinceName());
                hasNext.add(!province.getCitys().isEmpty());
            }
        } else {
            ProvinceInfo province = countryList.get(countryIndex).getProvinces().get(provinceIndex);
            title = province.getProvinceName();
            for (CityInfo city : province.getCitys()) {
                names.add(city.getCityName());
                hasNext.add(false);
            }
        }
        titleBar.setTitleText(title);
        adapter.setItems(names, hasNext);
        // The header counts as a list position, so with one header a selection of 3 scrolls to
        // list position 4. A selection of 0 resets to the top instead, which also covers going
        // back to the first row.
        if (selection > 0) {
            provinceList.setSelection(selection + provinceList.getHeaderViewsCount());
        } else {
            provinceList.post(new ProvinceListResetRunnable(this));
        }
    }

    /**
     * 界面：显示定位到的位置，可点击选它
     */
    void showLocatedPosition(String text) {
        // Remembered so that loadData can tell a location was already shown.
        locationStr = text;
        locatedPosition.setText(text);
        locatedPosition.setClickable(true);
    }

    /**
     * 界面：新定位到的位置（国家、省份在列表中的序号，找不到为 -1），显示并保存
     */
    void setLocatedPosition(int countryIndex, int provinceIndex, String country, String province, String city) {
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.setCountryName(country);
        ProvinceInfo provinceInfo = new ProvinceInfo();
        provinceInfo.setProvinceName(province);
        CityInfo cityInfo = new CityInfo();
        cityInfo.setCityName(city);
        // Codes come from the loaded tree only when the names matched; otherwise the entries keep
        // a null code. The city is matched by exact name inside the known province, and the last
        // equal name wins.
        if (countryIndex >= 0) {
            CountryInfo known = countryList.get(countryIndex);
            countryInfo.setCode(known.getCode());
            if (provinceIndex >= 0) {
                ProvinceInfo knownProvince = known.getProvinces().get(provinceIndex);
                provinceInfo.setCode(knownProvince.getCode());
                for (CityInfo knownCity : knownProvince.getCitys()) {
                    if (TextUtils.equals(knownCity.getCityName(), city)) {
                        cityInfo.setCode(knownCity.getCode());
                    }
                }
            }
        }
        // The chain keeps only the levels that have a name, and drops the city when it repeats the
        // province name: country X, province Y, city Y gives X > Y and the text X Y.
        if (!TextUtils.isEmpty(province)) {
            countryInfo.getProvinces().add(provinceInfo);
            if (!TextUtils.isEmpty(city) && !TextUtils.equals(city, province)) {
                provinceInfo.addCity(cityInfo);
            }
        }
        // Replaces any saved chain; it is then shown and written back, so the next opening starts
        // with it.
        located = Collections.singletonList(countryInfo);
        showLocatedPosition(positionText(located));
        saveLocatedPosition();
    }

    /**
     * 开始定位；showLocating 为 true 时先显示"定位中"
     */
    void startLocation(boolean showLocating) {
        if (showLocating) {
            locatedPosition.setText(R.string.city_select_locating);
        }
        // One location with address fields, which supply the country, province and city names the
        // listener matches.
        LBSLocationRequest request = new LBSLocationRequest();
        request.setBizType("beehive_cityselect");
        request.setNeedAddress(true);
        request.setOnceLocation(true);
        lbsService.locationWithRequest(request, locationListener);
    }

    void handleItemClick(int type, int position) {
        LoggerFactory.getTraceLogger().debug(TAG, "handleItemClick: type=" + type + " position=" + position);
        if (type == TYPE_COUNTRY) {
            CountryInfo country = countryList.get(position);
            // A country without provinces is itself the result; otherwise the province level opens
            // at the top.
            if (country.getProvinces().isEmpty()) {
                returnResult(country, null, null);
            } else {
                showList(TYPE_PROVINCE, position, -1, 0);
            }
        } else if (type == TYPE_PROVINCE) {
            CountryInfo country = countryList.get(countryIndex);
            ProvinceInfo province = country.getProvinces().get(position);
            if (province.getCitys().isEmpty()) {
                returnResult(country, province, null);
            } else {
                showList(TYPE_CITY, countryIndex, position, 0);
            }
        } else {
            ProvinceInfo province = countryList.get(countryIndex).getProvinces().get(provinceIndex);
            // At the city level every row is a final choice.
            returnResult(countryList.get(countryIndex), province, province.getCitys().get(position));
        }
    }

    /**
     * 返回上一级；在国家一级时关闭页面（不选）
     */
    void handleBackBtn() {
        if (currentType == TYPE_CITY) {
            // Goes up one level and scrolls to the row that was entered, using the index of the
            // level being left.
            showList(TYPE_PROVINCE, countryIndex, -1, provinceIndex);
        } else if (currentType == TYPE_PROVINCE) {
            showList(TYPE_COUNTRY, -1, -1, countryIndex);
        } else {
            finish();
        }
    }

    /**
     * 选定位到的位置
     */
    void setResultFinish() {
        // Uses the first province and city of the chain, or null where the chain stops. located
        // must already be set; both places that set it then call showLocatedPosition, which makes
        // the header clickable.
        CountryInfo country = located.get(0);
        ProvinceInfo province = country.getProvinces().isEmpty() ? null : country.getProvinces().get(0);
        CityInfo city = province == null || province.getCitys().isEmpty() ? null : province.getCitys().get(0);
        returnResult(country, province, city);
    }

    private void returnResult(CountryInfo country, ProvinceInfo province, CityInfo city) {
        Intent data = new Intent();
        data.putExtra("location_country", country.getCountryName());
        // Codes may be null for a located place that was not found in the tree, and the province
        // and city extras are left out entirely when that level is absent.
        data.putExtra("location_country_code", country.getCode());
        if (province != null) {
            data.putExtra("location_province", province.getProvinceName());
            data.putExtra("location_province_code", province.getCode());
        }
        if (city != null) {
            data.putExtra("location_city", city.getCityName());
            data.putExtra("location_city_code", city.getCode());
        }
        setResult(Activity.RESULT_OK, data);
        // The result is set before the service is told and the page finishes, so the activity
        // result and the service callback carry the same Intent.
        CitySelectServiceImpl.notifyProvinceCitySelect(data);
        finish();
    }

    /**
     * Joins the names in the chain with single spaces, country first: a chain X > Y > Z gives X Y
     * Z.
     */
    private static String positionText(List<CountryInfo> chain) {
        StringBuilder text = new StringBuilder();
        CountryInfo country = chain.get(0);
        text.append(country.getCountryName());
        for (ProvinceInfo province : country.getProvinces()) {
            text.append(' ').append(province.getProvinceName());
            for (CityInfo city : province.getCitys()) {
                text.append(' ').append(city.getCityName());
            }
        }
        return text.toString();
    }

    static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until read reports no more bytes, then decodes the
                // whole content as UTF-8, so multi-byte characters split across chunks stay
                // intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Turns the checked exception into an unchecked one that names the asset.
            throw new IllegalStateException("asset " + name, e);
        }
    }
}
