/*
 * Robolectric tests of the map screen. Each test starts MapMainActivity from an intent whose
 * extras pick its mode: a keyword search near the user, a single given point, or a route. Markers
 * are read by reflection from the activity's private poiOverlay. The first marker's info window is
 * requested directly, as the map would, so its buttons can be clicked. Navigation choices go
 * through the dialog that the badge opens, and the intents the activity then starts are checked.
 * For routes, those intents are fed into a new MapMainActivity and a RouteDetailActivity.
 */
package com.alipay.android.mapassist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherActivity;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.IApplicationInstaller;
import com.alipay.mobile.map.R;
import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MapMainActivityTest {

    @Before
    public void setUp() {
        MapDevice.setUp();
    }

    private static MapMainActivity start(Intent intent) {
        return Robolectric.buildActivity(MapMainActivity.class, intent).setup().get();
    }

    /** The markers the activity's overlay put on the map. */
    static List<Marker> markers(MapMainActivity activity) throws Exception {
        // Reflection ties this helper to the field name poiOverlay and to PoiOverlay exposing
        // markers; renaming either makes every test that uses it throw.
        Field overlay = MapMainActivity.class.getDeclaredField("poiOverlay");
        overlay.setAccessible(true);
        return ((PoiOverlay) overlay.get(activity)).markers;
    }

    private static List<String> markerTitles(MapMainActivity activity) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers(activity)) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** The screen of the POIs for a keyword, once they are on the map. */
    private static MapMainActivity searched() throws Exception {
        // keywords drives the POI search and title sets the screen's title; the search needs the
        // location that MapDevice.locate supplies.
        final MapMainActivity activity = start(new Intent().putExtra("keywords", "银行").putExtra("title", "附近的银行"));
        MapDevice.locate();
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // poiItems stays null until the search answers, so a non-null value means the
                // results have arrived.
                return activity.poiItems != null;
            }
        });
        return activity;
    }

    /** The framework finds the taxi app, which is outside the app (a plain activity here). */
    private static void installTaxiApp() {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerApplicationInstaller(new IApplicationInstaller() {
            @Override
            public String install(String appId, Bundle params) {
                // Only this one app id resolves, to a plain Activity class name; any other id
                // yields null.
                return "20000778".equals(appId) ? Activity.class.getName() : null;
            }
        });
    }

    /** The map asks for the window of the tapped marker. */
    private static View infoWindow(MapMainActivity activity) throws Exception {
        // Always the first marker, whose title and buttons the tests below check.
        return activity.getInfoWindow(markers(activity).get(0));
    }

    /** Taps the badge of the marker's window and the choice of that name in the dialog. */
    private static void navigate(MapMainActivity activity, String choice) throws Exception {
        infoWindow(activity).findViewById(R.id.badge).performClick();
        // The latest dialog is taken to be the one the badge opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = find(dialog.getWindow().getDecorView(), ListView.class);
        // Every item whose text equals choice is clicked, not just the first; if nothing matches,
        // nothing is clicked.
        for (int i = 0; i < choices.getCount(); i++) {
            if (choices.getItemAtPosition(i).toString().equals(choice)) {
                shadowOf(choices).performItemClick(i);
            }
        }
        // Runs what the click posted, so the started intent is there to read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordPoisNearTheUserAreMarked() throws Exception {
        MapMainActivity activity = searched();
        // The city comes from the located position, and both expected POI names must be among the
        // marker titles.
        assertEquals("上海市", activity.currentLocation.getCity());
        assertTrue(markerTitles(activity).contains("人民广场"));
        assertTrue(markerTitles(activity).contains("南京东路"));
    }

    @Test
    public void withoutALocationProviderTheLocatingDialogCloses() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning off the network provider is what makes locating fail in this test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start(new Intent().putExtra("keywords", "银行"));
        shadowOf(Looper.getMainLooper()).idle();
        // the "正在定位" dialog was shown and closes on the failure
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGivenPointIsShownWithItsTitle() throws Exception {
        // lat and lon are passed as strings, and with showpoiinfo set the point is marked under
        // its poititle.
        MapMainActivity activity = start(new Intent().putExtra("lat", "31.2").putExtra("lon", "121.4")
                .putExtra("poititle", "人民广场站").putExtra("address", "人民大道").putExtra("showpoiinfo", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        // A given point hides the my-location button.
        assertEquals(View.GONE, activity.findViewById(R.id.my_location).getVisibility());
        assertTrue(markerTitles(activity).contains("人民广场站"));
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: the root itself is checked first, then the children left to
        // right, and the first match is returned; the result is null if the tree has none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void navigatingToAMarkerOpensTheAmapRoute() throws Exception {
        // A launcher entry for the map app's package makes the package manager resolve that app,
        // so the activity sees it as installed.
        ResolveInfo amap = new ResolveInfo();
        amap.activityInfo = new ActivityInfo();
        amap.activityInfo.packageName = "com.autonavi.minimap";
        amap.activityInfo.name = "com.autonavi.map.activity.SplashActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.autonavi.minimap"), amap);
        MapMainActivity activity = searched();
        assertEquals("人民广场", ((TextView) infoWindow(activity).findViewById(R.id.title)).getText().toString());
        navigate(activity, "高德地图");

        // The route goes out as a URI on the androidamap scheme. It starts at the device's
        // latitude (slat) and ends at the marker's latitude and address (dlat, dname).
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        Uri route = navigation.getData();
        assertEquals("androidamap", route.getScheme());
        // slat must equal String.valueOf of the double, so the formatting of the value matters.
        assertEquals(String.valueOf(MapDevice.LAT), route.getQueryParameter("slat"));
        assertEquals("31.2316", route.getQueryParameter("dlat"));
        assertEquals("上海市黄浦区人民大道120号", route.getQueryParameter("dname"));
    }

    @Test
    public void aTaxiToAMarkerIsOrderedFromTheTaxiApp() throws Exception {
        // Registered up front, so the lookup made when the taxi button is clicked finds the app.
        installTaxiApp();
        MapMainActivity activity = searched();
        infoWindow(activity).findViewById(R.id.gototaxi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The taxi order carries the app id, the marker's name and address as its end, and the
        // marker's latitude.
        Intent taxi = shadowOf(activity).getNextStartedActivity();
        assertEquals("20000778", taxi.getStringExtra("appId"));
        assertEquals("人民广场", taxi.getStringExtra("endName"));
        assertEquals("上海市黄浦区人民大道120号", taxi.getStringExtra("endAddr"));
        assertEquals(31.2316, taxi.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void theRouteToAMarkerShowsItsEndsAndItsSteps() throws Exception {
        // the app's start registers its map app (20000050)
        Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The route choice starts an intent with search=route, which is then fed to a fresh
        // MapMainActivity to show the route screen.
        MapMainActivity searched = searched();
        navigate(searched, "显示路线");
        Intent route = shadowOf(searched).getNextStartedActivity();
        assertEquals("route", route.getStringExtra("search"));

        MapMainActivity activity = start(route);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.route_group).getVisibility());
        assertEquals("起点：我的位置", ((TextView) activity.findViewById(R.id.route_start_tv)).getText().toString());
        assertEquals("终点：上海市黄浦区人民大道120号", ((TextView) activity.findViewById(R.id.route_target_tv)).getText().toString());

        // Bus and car exclude each other, so selecting bus clears car.
        activity.findViewById(R.id.bus_route).performClick();
        assertTrue(activity.findViewById(R.id.bus_route).isSelected());
        assertFalse(activity.findViewById(R.id.car_route).isSelected());

        activity.findViewById(R.id.route_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail activity is built from the intent that the detail button started; its list
        // holds two steps, and the second is the destination address.
        RouteDetailActivity steps = Robolectric.buildActivity(RouteDetailActivity.class, detail).setup().get();
        ListView list = find(steps.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("上海市黄浦区人民大道120号", list.getAdapter().getItem(1));

        // Closing hides the route group again.
        activity.findViewById(R.id.route_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.route_group).getVisibility());
    }
}
