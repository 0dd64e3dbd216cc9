/*
 * Opens the city picker the way a caller does. open asks CitySelectService, found through the
 * framework's micro-application context, to run callCitySelect with a callback that records into
 * chosen and nothing; it then builds SelectCityActivity_ from the started intent and waits until
 * the first tab's list has its adapter. The tests click through the list, history, located city,
 * index blade, overseas tab and recommend entry, and check what reaches the callback. fragment
 * idles the main looper before it looks up a tab's fragment by its "frag#" tag, so pending
 * fragment work is committed first.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.service.CitySelectService;
import com.alipay.mobile.beehive.cityselect.view.CityBladeView;
import com.alipay.mobile.beehive.Waiting;
import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The city picker as a caller opens it through the framework's CitySelectService. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    /**
     * Every city handed to the callback, in order; JUnit makes a new test instance for each test,
     * so this list starts empty each time.
     */
    private final List<CityVO> chosen = new ArrayList<>();
    /**
     * Gets one entry for each onNothingSelected call.
     */
    private final List<String> nothing = new ArrayList<>();
    private Application app;
    private CitySelectService service;

    @Before
    public void setUp() {
        MapDevice.setUp();
        app = RuntimeEnvironment.getApplication();
        // The service comes from the framework's micro-application context, the same route a
        // caller takes.
        service = (CitySelectService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(CitySelectService.class.getName());
    }

    /**
     * Opens with a default title and no other parameters.
     */
    private ActivityController<SelectCityActivity_> open(boolean permitted) throws Exception {
        Bundle params = new Bundle();
        params.putString("title", "选择出发城市");
        return open(permitted, params);
    }

    /**
     * When permitted is false, no permission is granted here; the permission test relies on this.
     */
    private ActivityController<SelectCityActivity_> open(boolean permitted, Bundle params) throws Exception {
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        service.callCitySelect(new CitySelectService.ICitySelectCallBack2() {
            @Override
            public void onCitySelect(CityVO city) {
                chosen.add(city);
            }

            @Override
            public void onNothingSelected() {
                nothing.add("none");
            }
        }, params);
        // callCitySelect must have started exactly this picker activity; the test then builds it
        // from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectCityActivity_.class.getName(), intent.getComponent().getClassName());
        ActivityController<SelectCityActivity_> controller = Robolectric.buildActivity(SelectCityActivity_.class, intent).setup();
        final SelectCityFragment fragment = fragment(controller.get(), 0);
        // The city list loads in the background, so the picker counts as open only once tab 0's
        // list has an adapter.
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mCityListView.getAdapter() != null;
            }
        });
        return controller;
    }

    /**
     * Returns the fragment tagged "frag#" plus the tab index, or null if that tab was never shown.
     */
    private static SelectCityFragment fragment(SelectCityActivity activity, int tab) {
        shadowOf(Looper.getMainLooper()).idle();
        return (SelectCityFragment) activity.getSupportFragmentManager().findFragmentByTag("frag#" + tab);
    }

    /**
     * Casts every item to CityVO, so it suits city lists only; a missing city fails the test.
     */
    private static int indexOf(ListView list, String city) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (city.equals(((CityVO) list.getAdapter().getItem(i)).city)) {
                return i;
            }
        }
        throw new AssertionError(city + " not in the list");
    }

    @Test
    public void aCityFromTheListGoesToTheCallerAndIntoTheHistory() throws Exception {
        SelectCityActivity_ activity = open(true).get();
        assertEquals("选择出发城市", activity.mTitleBar.getTitleTextView().getText().toString());
        SelectCityFragment fragment = fragment(activity, 0);
        ListView list = fragment.mCityListView;
        // sorted by pinyin: 北京 (beijing) before 上海 (shanghai), the 市 left off
        assertTrue(indexOf(list, "北京") < indexOf(list, "上海"));
        // Clicking with a real item view from the adapter follows the user's own path through the
        // list.
        int shanghai = indexOf(list, "上海");
        list.performItemClick(list.getAdapter().getView(shanghai, null, list), shanghai, shanghai);

        assertEquals(1, chosen.size());
        // The city comes back with its adCode, its province as the full 上海市 and the mainland flag
        // set, and the picker finishes.
        assertEquals("310100", chosen.get(0).adCode);
        assertEquals("上海市", chosen.get(0).province);
        assertTrue(chosen.get(0).isMainLand);
        assertTrue(activity.isFinishing());

        // the next picker shows it under history
        SelectCityFragment next = fragment(open(true).get(), 0);
        GridView history = (GridView) next.getView().findViewById(R.id.city_history_grid);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("上海", history.getAdapter().getItem(0));
        // A click on a history entry goes to the same callback, as the second chosen city.
        history.performItemClick(null, 0, 0);
        assertEquals("上海", chosen.get(1).city);
        // Neither pick counts as leaving without a city.
        assertTrue(nothing.isEmpty());
    }

    @Test
    public void theLocatedCityIsOfferedOnTop() throws Exception {
        SelectCityFragment fragment = fragment(open(true).get(), 0);
        // Until a fix arrives, the located grid shows a placeholder as its only first item.
        assertEquals("定位中…", fragment.mLocatedCityGrid.getAdapter().getItem(0));
        MapDevice.locate();
        final GridView located = fragment.mLocatedCityGrid;
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上海".equals(located.getAdapter().getItem(0));
            }
        });
        located.performItemClick(null, 0, 0);

        assertEquals("上海", chosen.get(0).city);
        // A located pick is marked with citySource "lbs" in bizmap and carries MapDevice's
        // latitude.
        assertEquals("lbs", chosen.get(0).bizmap.get("citySource"));
        assertEquals(MapDevice.LAT, chosen.get(0).latitude, 1e-9);
    }

    @Test
    public void theIndexBladeScrollsToTheLetterAndTheOverseasTabListsForeignCities() throws Exception {
        SelectCityActivity_ activity = open(true).get();
        SelectCityFragment fragment = fragment(activity, 0);
        CityBladeView blade = (CityBladeView) fragment.getView().findViewById(R.id.city_blade);
        // The blade is laid out 24 px wide and 260 px high, so 26 letters share it at 10 px each.
        blade.layout(0, 0, 24, 260);
        long now = SystemClock.uptimeMillis();
        // "S" is the 19th of 26 letters
        blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 18.5f * 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The list scrolls so that the first visible row is the one mIndexer gives for "S".
        assertEquals(fragment.mIndexer.get("S").intValue(), fragment.mCityListView.getFirstVisiblePosition());

        ((ViewGroup) activity.mSwitchTab.findViewById(com.alipay.mobile.ui.R.id.tabs)).getChildAt(1).performClick();
        final SelectCityFragment overseas = fragment(activity, 1);
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return overseas.mCityListView.getAdapter() != null;
            }
        });
        ListView list = overseas.mCityListView;
        int tokyo = indexOf(list, "东京");
        list.performItemClick(null, tokyo, tokyo);
        // Foreign cities come back with their own code and the mainland flag cleared.
        assertEquals("TYO", chosen.get(0).adCode);
        assertFalse(chosen.get(0).isMainLand);
    }

    @Test
    public void theRecommendEntryOpensItsPageInTheH5Container() throws Exception {
        // The H5 installer is registered first, so the recommend link can open in H5Activity.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerApplicationInstaller(
                ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).H5IApplicationInstaller());
        Bundle params = new Bundle();
        params.putString("recommendName", "更多城市");
        params.putString("recommendLinkUrl", "https://pages.example/cities.html");
        // recommendName and recommendLinkUrl in the parameters make the picker show a recommend
        // entry.
        SelectCityFragment fragment = fragment(open(true, params).get(), 0);
        GridView recommend = (GridView) fragment.getView().findViewById(R.id.city_recommend_grid);
        assertEquals("更多城市", recommend.getAdapter().getItem(0));
        recommend.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The link is handed to the H5 page as its "url" extra.
        assertEquals("https://pages.example/cities.html", page.getStringExtra("url"));
    }

    @Test
    public void leavingWithoutACityTellsTheCaller() throws Exception {
        ActivityController<SelectCityActivity_> controller = open(true);
        // The title bar's back button leaves without a city.
        controller.get().mTitleBar.getBackButton().performClick();
        // Running the rest of the lifecycle ensures the picker has finished; by the end,
        // onNothingSelected was called exactly once.
        controller.pause().stop().destroy();

        assertEquals(1, nothing.size());
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void withoutTheLocationPermissionThePickerOffersItsSettings() throws Exception {
        // Without the permission, the located area shows mLocationFailTv instead of locating.
        SelectCityFragment fragment = fragment(open(false).get(), 0);
        TextView fail = fragment.mLocationFailTv;
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals("未开启定位权限，点击开启", fail.getText().toString());
        // Clicking the notice opens the app's details settings, where the permission can be turned
        // on.
        fail.performClick();

        Intent settings = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // No located city is set while the permission is missing.
        assertNull(fragment.locatedCity);
    }
}
