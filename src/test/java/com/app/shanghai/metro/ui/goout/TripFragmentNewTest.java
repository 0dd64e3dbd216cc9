/*
 * Opens the app's main screen against a local StubServer, switches to the trip tab, and checks
 * what the tab shows and where each of its controls leads. openTripTab can feed a position fix
 * first, and it drains the intents from the main screen's own start so that next() afterwards
 * returns only intents the tab started. tap clicks a view and drains the main looper so its
 * handlers finish before the next assertion. Point picking is answered by posting a search result
 * on EventBus instead of using the search screen. setUp and tearDown clear the static stores and
 * the metro.api.url property on both sides of each test.
 */
package com.app.shanghai.metro.ui.goout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.bean.SearchPointBean;
import com.app.shanghai.metro.input.RoutePlaningReq;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.arrivalreminding.dialog.RunInfoDialog;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.StubServer;

/** Job 9: the trip tab, its banners, advert and notices (RunInfoDialog), its picker, shortcuts and route planning. */
@RunWith(RobolectricTestRunner.class)
public class TripFragmentNewTest {
    private StubServer server;
    /**
     * Set by openTripTab, which every test calls; tearDown destroys it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** A new process: the app's stores and the last position are forgotten. */
    private static void forget() throws Exception {
        for (Object[] field : new Object[][]{{SharePreferenceUtils.class, "preferences"}, {ACache.class, "instance"},
                {AppUserInfoUitl.class, "Instance"}, {LocationHelper.class, "lastLocation"}}) {
            // Each pair is a class and one of its static fields, set to null so the next use
            // builds it afresh.
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        forget();
        server = new StubServer();
        AppBackend.register(server);
        MainBackend.register(server);
        server.start();
        // Points the app's requests at this server; it is set before any screen is built.
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        SharePreferenceUtils.putInt("page", 1);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("metro.api.url");
        forget();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of about 10 ms each; a time-out falls through silently, and the
        // assertions that follow catch it.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app from its start, on the trip tab (with the phone's position, if located). */
    private TripFragmentNew openTripTab(boolean located) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The fix is fed before the tab opens, so the tab starts with a known position.
        if (located) {
            locate();
        }
        ((ViewGroup) main.findViewById(604963559)).getChildAt(1).performClick();
        // Waits about 300 ms of real time, draining the main looper, for the tab's start-up work;
        // the loop below then empties the intent queue, since next() returns null once none is
        // left.
        idle(300);
        // the main screen's own start (its permission request) is not the tab's
        while (next() != null) {
        }
        // Returns the trip fragment the tab attached, or null if none is found.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TripFragmentNew) {
                return (TripFragmentNew) fragment;
            }
        }
        return null;
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Drains the looper so work posted by the click has run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Takes the next activity start not yet read, or null when there is none.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theTripTabShowsItsBannerAdvertAndNoticesAndANoticeOpensInADialog() throws Exception {
        openTripTab(false);
        idleUntil(() -> main.findViewById(R.id.fl_notice).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.iv_advert_bottom).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, main.findViewById(R.id.slideview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red).getVisibility());
        String notices = text(main.findViewById(R.id.tv_notice));
        assertTrue(notices.contains("周五、周六2号线延时运营至次日00:30    \n"));
        assertTrue(notices.contains("因施工，10号线豫园站临时封站，列车不停靠"));

        tap(R.id.fl_notice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RunInfoDialog && dialog.isShowing());
        // The dialog shows the same joined notice text as the strip.
        assertEquals(notices, text(dialog.findViewById(R.id.tvMsg)));
        dialog.findViewById(R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());

        // the advert under the panel opens its page
        tap(R.id.iv_advert_bottom);
        assertEquals("https://www.shmetro.example/insurance", next().getStringExtra("url"));
    }

    @Test
    public void eachShortcutOpensItsScreenAndRemindersNeedSignIn() throws Exception {
        openTripTab(false);
        String ui = "com.app.shanghai.metro.ui.";
        // Each row holds a view id, the screen class under the ui package that the tap must start,
        // and the expected "type" extra, which is null where no type is expected.
        Object[][] shortcuts = {{R.id.tv_map, "metromap.MetroMapActivity", null}, {R.id.tvline, "line.LineListActivity", null},
                {R.id.tvstation, "station.StationSearchActivity", "station"}, {R.id.toilet, "station.StationSearchActivity", "toilet"},
                {R.id.tvsubway, "subwayinfo.SubwayInfoActivity", null}, {R.id.tv_start_pos, "searchpoint.SearchPointActivity", "0001"},
                {R.id.tv_end_pos, "searchpoint.SearchPointActivity", "0001"}, {R.id.iv_travel_remind, "login.LoginActivity", null}};
        for (Object[] shortcut : shortcuts) {
            tap((Integer) shortcut[0]);
            // next() consumes the intent, so each row reads only its own.
            Intent screen = next();
            assertEquals(ui + shortcut[1], screen.getComponent().getClassName());
            assertEquals(shortcut[2], screen.getStringExtra("type"));
        }
        tap(R.id.lay_trip);
        assertNull(next());

        // With a saved token, the reminder control opens TravelRemindActivity instead of the login
        // screen its table row expected.
        AppUserInfoUitl.getInstance().saveAuthToken("demo-token-13800138000");
        tap(R.id.iv_travel_remind);
        assertEquals(ui + "arrivalreminding.TravelRemindActivity", next().getComponent().getClassName());
    }

    /** The phone's position: at People's Square. */
    private static void locate() {
        // requestLocation registers the helper's listener; the fix is then pushed into that
        // listener directly with error code 0, and the helper is released.
        LocationHelper helper = new LocationHelper();
        helper.requestLocation(RuntimeEnvironment.getApplication(), location -> {
        });
        AMapLocation location = new AMapLocation("gps");
        // Latitude 31.2325 and longitude 121.4737; routes later carry this point as
        // "121.4737,31.2325", longitude first.
        location.setLatitude(31.2325);
        location.setLongitude(121.4737);
        location.setErrorCode(0);
        helper.locationListener.onLocationChanged(location);
        helper.release();
    }

    private static void idle(long millis) throws Exception {
        // Unlike idleUntil, this runs for the whole span, with no condition that ends it early.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aRouteGoesFromThePositionToThePickedEnd() throws Exception {
        openTripTab(true);

        tap(R.id.tvRoutePlan);
        // With neither end chosen, the route is refused with a toast and no screen starts.
        assertEquals("请选择起点和终点", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // the point search answers with the end
        tap(R.id.tv_end_pos);
        // Drops the search screen's intent; the result is posted on EventBus instead, with the
        // same "0001" type the end field used to open the picker.
        next();
        EventBus.getDefault().post(new Models.SearchResult(new SearchPointBean("陆家嘴", "121.5019,31.2384"), "0001", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("陆家嘴", text(main.findViewById(R.id.tv_end_pos)));
        tap(R.id.tvRoutePlan);
        RoutePlaningReq req = (RoutePlaningReq) next().getSerializableExtra("PARCELABLE");
        // The start is the located position, named 我的位置 and given as longitude,latitude.
        assertEquals("我的位置 121.4737,31.2325 陆家嘴 121.5019,31.2384",
                req.startName + " " + req.startPosition + " " + req.endName + " " + req.endPosition);

        // swapped, the route goes the other way
        tap(R.id.img_change_pos);
        // The swap moves each end's name and position to the other side.
        assertEquals("陆家嘴", text(main.findViewById(R.id.tv_start_pos)));
        tap(R.id.tvRoutePlan);
        req = (RoutePlaningReq) next().getSerializableExtra("PARCELABLE");
        assertEquals("陆家嘴 我的位置", req.startName + " " + req.endName);

        // the same place at both ends is refused
        tap(R.id.tv_end_pos);
        next();
        // After the swap 陆家嘴 is the start, so picking it again as the end makes both ends equal.
        EventBus.getDefault().post(new Models.SearchResult(new SearchPointBean("陆家嘴", "121.5019,31.2384"), "0001", false));
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tvRoutePlan);
        assertEquals("起点和终点不能相同", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void homeAndCompanyNeedSignInAndASavedPlace() throws Exception {
        TripFragmentNew trip = openTripTab(true);
        // When not signed in, the home shortcut asks for sign-in in a MessageDialog, and its
        // confirm button opens the login screen.
        tap(R.id.tvhomeCollect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertEquals("该功能需要登录，是否前往登录？", text(dialog.findViewById(R.id.tv_msg)));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("com.app.shanghai.metro.ui.login.LoginActivity", next().getComponent().getClassName());

        // signed in, the rider's places come with the next show of the tab
        AppUserInfoUitl.getInstance().saveAuthToken("demo-token-13800138000");
        ((ViewGroup) main.findViewById(604963559)).getChildAt(4).performClick();
        ((ViewGroup) main.findViewById(604963559)).getChildAt(1).performClick();
        // The two clicks above leave for another tab and come back, so the trip tab is shown again
        // with a token saved; idle then waits a second for the rider's places to arrive.
        idle(1000);
        tap(R.id.tvhomeCollect);
        RoutePlaningReq req = (RoutePlaningReq) next().getSerializableExtra("PARCELABLE");
        // The home place comes from the server: the route runs from the position to 家 at
        // 121.4365,31.1950.
        assertEquals("我的位置 家 121.4365,31.1950", req.startName + " " + req.endName + " " + req.endPosition);

        // no company saved: the collect settings are offered
        trip.updateCollects(new ArrayList<>());
        // The empty list above leaves no company saved, so the company shortcut offers the collect
        // settings instead of a route.
        tap(R.id.tvcompanyCollect);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有设置公司的地址，是否前往设置？", text(dialog.findViewById(R.id.tv_msg)));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("com.app.shanghai.metro.ui.mine.collect.CollectActivity", next().getComponent().getClassName());
    }
}
