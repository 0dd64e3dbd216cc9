/*
 * Robolectric tests of the home tab of MainActivity against a local StubServer, checking the
 * weather, banners, icons, metro news, notices and the next trains at nearby and collected
 * stations. setUp nulls the app's static holders through reflection, starts the server with the
 * app and main backends, pins the backend clock to 08:00 Shanghai time today, and points the app
 * at the server through a system property. ShadowPoiSearch replaces the AMap around-search, so
 * nearby stations come from the server's stations.json, filtered by the search range and sorted by
 * distance. Each test starts the activity, optionally feeds a fixed location and pulls to refresh,
 * then spins the main looper until the asynchronous answers reach the views. tearDown destroys the
 * activity, resets the RxJava hooks, stops the server and clears the holders again, so one test's
 * state cannot reach the next.
 */
package com.app.shanghai.metro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.StubServer;

/** Job 8: the home tab with the server's content, the cache, and the next trains at the nearby and collected stations. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragmentNewTest.ShadowPoiSearch.class, instrumentedPackages = "com.amap.api.services.poisearch")
public class HomeFragmentNewTest {
    /**
     * Auth token saved through AppUserInfoUitl before start in the collected-stations test; the
     * other tests start with no token, since forget nulls the holder.
     */
    static final String TOKEN = "demo-token-13800138000";
    private StubServer server;
    private AppBackend backend;
    /**
     * Epoch millis of 08:00 Shanghai time on the current day; it is the backend clock, and the
     * polling test moves it on by two minutes.
     */
    private long eight;
    /**
     * Kept so tearDown can destroy the activity; it stays null if a test never reaches start().
     */
    private ActivityController<MainActivity> controller;

    /**
     * Stand-in for the map vendor's POI server (its around search): the stations of the server
     * stand-in's data within the bound, nearest first, one page of the query's size.
     */
    @Implements(PoiSearch.class)
    public static class ShadowPoiSearch {
        /**
         * These three fields are captured from the constructor and setters because searchPOIAsyn
         * reads them later, so setBound and setOnPoiSearchListener must run before searchPOIAsyn.
         */
        private PoiSearch.Query query;
        private PoiSearch.SearchBound bound;
        private PoiSearch.OnPoiSearchListener listener;

        /**
         * Robolectric runs this in place of the real constructor body; only the query is kept, for
         * its page size.
         */
        @Implementation
        protected void __constructor__(Context context, PoiSearch.Query query) {
            this.query = query;
        }

        @Implementation
        protected void setBound(PoiSearch.SearchBound bound) {
            this.bound = bound;
        }

        @Implementation
        protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void searchPOIAsyn() throws Exception {
            // Candidate stations are read from the same data file the server answers from, so
            // nearby results match the station names the backend knows.
            JSONArray stations = JSON.parseArray(StubServer.data("app/stations.json"));
            ArrayList<PoiItem> pois = new ArrayList<>();
            LatLonPoint center = bound.getCenter();
            for (int i = 0; i < stations.size(); i++) {
                JSONObject station = stations.getJSONObject(i);
                // The location string is "longitude,latitude", so index 1 goes first because
                // LatLonPoint takes latitude before longitude.
                String[] location = station.getString("location").split(",");
                LatLonPoint point = new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
                // Truncated to whole metres and compared inclusively with the bound's range, also
                // in metres: a station at 2000.9 m counts as 2000 and stays in a 2000 m bound.
                int distance = (int) distance(center, point);
                if (distance <= bound.getRange()) {
                    // The station's index in the file becomes the POI id; the snippet is left
                    // empty.
                    PoiItem poi = new PoiItem(String.valueOf(i), point, station.getString("stationName"), "");
                    poi.setDistance(distance);
                    pois.add(poi);
                }
            }
            Collections.sort(pois, (a, b) -> a.getDistance() - b.getDistance());
            // Only the first page is returned: with a page size of 20 and two stations in range,
            // both come back. The subList is copied into a new ArrayList before it is handed on.
            final ArrayList<PoiItem> page = new ArrayList<>(pois.subList(0, Math.min(query.getPageSize(), pois.size())));
            // The answer is posted to the main looper rather than delivered at once, so it arrives
            // only when the test idles the looper, as an asynchronous search would. 1000 is passed
            // as the result code.
            new android.os.Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(
                    PoiResult.createPagedResult(query, bound, null, null, query.getPageSize(), 1, page), 1000));
        }

        /**
         * Flat-earth approximation, good over a few kilometres: the east offset is scaled by the
         * cosine of the first point's latitude, then the metre distance is the Earth radius
         * 6371000 m times the angle. For example, 0.01° of latitude is 0.000174533 rad, which
         * gives about 1112 m.
         */
        private static double distance(LatLonPoint a, LatLonPoint b) {
            double x = Math.toRadians(b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
            double y = Math.toRadians(b.getLatitude() - a.getLatitude());
            return 6371000 * Math.sqrt(x * x + y * y);
        }
    }

    /** A new process: the app's stores and the last position are forgotten. */
    private static void forget() throws Exception {
        // Each pair is a class and the name of one of its static fields. Nulling them makes the
        // next getInstance or lookup start from nothing, as in a fresh process.
        for (Object[] field : new Object[][]{{SharePreferenceUtils.class, "preferences"}, {ACache.class, "instance"},
                {AppUserInfoUitl.class, "Instance"}, {LocationHelper.class, "lastLocation"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            // The target is null because the fields are static.
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and before getInstance below, so no preferences, cache,
        // user info or last location from an earlier test survive.
        forget();
        server = new StubServer();
        // The AppBackend handle is kept for setClock; MainBackend is registered only for the
        // endpoints it serves.
        backend = AppBackend.register(server);
        MainBackend.register(server);
        server.start();
        // the timetable at 08:00 Shanghai time today
        long day = 86400000L;
        long shanghai = 8 * 3600000L;
        // Worked example with now = 2 days + 20 h UTC: adding 8 h gives 3 days + 4 h; flooring to
        // whole days gives 3 days; subtracting 8 h gives 2 days + 16 h, which is Shanghai
        // midnight; adding 8 h gives 3 days, which is 08:00 in Shanghai.
        eight = (System.currentTimeMillis() + shanghai) / day * day - shanghai + 8 * 3600000L;
        backend.setClock(eight);
        // Points the app's API base at the local server; tearDown clears the property.
        System.setProperty("metro.api.url", AppBackend.url(server));
        // Rebuilds the preferences holder on the application context, which forget nulled, before
        // putInt uses it.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // the saved tab is not the ticket tab: the app opens on the home tab
        SharePreferenceUtils.putInt("page", 1);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Shuts the activity down in lifecycle order, so its subscriptions and receivers end
            // before the server goes away.
            controller.pause().stop().destroy();
        }
        // Undoes the computation-scheduler handler that the polling test installs; for the other
        // tests this is harmless.
        RxJavaPlugins.reset();
        server.stop();
        System.clearProperty("metro.api.url");
        // Clears the holders again so anything this test saved cannot reach tests in other
        // classes.
        forget();
    }

    /** The phone's position: at People's Square, Shanghai (city code 021). */
    public static void locateAtPeoplesSquare() {
        // requestLocation is called with an empty callback only to set the helper up; the fix is
        // then delivered straight to its listener instead of coming from the location service.
        LocationHelper helper = new LocationHelper();
        helper.requestLocation(RuntimeEnvironment.getApplication(), location -> {
        });
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(31.2325);
        location.setLongitude(121.4737);
        location.setCityCode("021");
        // An error code of 0 marks the fix as a successful location for AMapLocation.
        location.setErrorCode(0);
        helper.locationListener.onLocationChanged(location);
        helper.release();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment exists when the test continues.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The app from its start; then the phone is located and the rider pulls the home tab to refresh. */
    private MainActivity startLocated() {
        MainActivity main = start();
        locateAtPeoplesSquare();
        // The pull comes after the location is set, so the refresh searches around People's
        // Square; a refresh before locating would have no position to search from.
        main.<PullToRefreshLayout>findViewById(R.id.home_refresh).autoRefresh();
        return main;
    }

    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of about 10 ms each, roughly 5 s, which lets the server's HTTP threads
        // answer between looper passes. A timeout does not fail here; the assertions that follow
        // do.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last pass runs whatever the final round's work posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Spins for a fixed stretch of wall time. The tests use it when they expect nothing to change,
     * so there is no condition to wait for.
     */
    static void idle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theHomeTabShowsTheServersContentAndTheTrainsAtTheNearbyStations() throws Exception {
        MainActivity main = startLocated();
        final LinearLayout stations = main.findViewById(R.id.lay_stations);
        // the trains, weather, banners, icons, metro news and notices have all answered
        idleUntil(() -> stations.getChildCount() > 0 && main.<ViewGroup>findViewById(R.id.lay_metro_info).getChildCount() > 0
                && !text(main.findViewById(R.id.tv_weather)).isEmpty() && main.<ViewGroup>findViewById(R.id.lay_icons).getChildCount() > 0
                && main.<ViewGroup>findViewById(R.id.lay_bottom_banners).getChildCount() > 0
                && main.findViewById(R.id.fl_home_notice).getVisibility() == View.VISIBLE);

        // The weather line is built as city, weather, temperature and air quality from the
        // backend's answer.
        assertEquals("上海 多云 26℃ 空气质量42", text(main.findViewById(R.id.tv_weather)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_top_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_center_banner).getVisibility());
        assertEquals(4, main.<ViewGroup>findViewById(R.id.lay_icons).getChildCount());
        assertEquals(3, main.<ViewGroup>findViewById(R.id.lay_metro_info).getChildCount());
        assertEquals(1, main.<ViewGroup>findViewById(R.id.lay_special).getChildCount());
        assertEquals(1, main.<ViewGroup>findViewById(R.id.lay_bottom_banners).getChildCount());
        assertEquals("2号线延时运营", text(main.<ViewGroup>findViewById(R.id.lay_notice_banners).getChildAt(0)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_home_notice).getVisibility());
        assertTrue(text(main.findViewById(R.id.tv_home_notice)).contains("工作日7:30-9:00莘庄站实施限流"));

        // the two stations within 2 km, nearest first, each line with the next train of both directions
        assertEquals("人民广场", text(stations.getChildAt(0)));
        // The station list is flat: a name row, then one ViewGroup per line holding the line
        // number and one text per direction.
        ViewGroup line1 = (ViewGroup) stations.getChildAt(1);
        assertEquals("1", text(line1.getChildAt(0)));
        // The actual text is the failure message, so a mismatch shows what was rendered; a
        // matching value is, for example, "开往富锦路 3分钟".
        assertTrue(text(line1.getChildAt(1)), text(line1.getChildAt(1)).matches("开往富锦路 \\d分钟"));
        assertTrue(text(line1.getChildAt(2)).startsWith("开往莘庄 "));
        assertEquals("2", text(((ViewGroup) stations.getChildAt(2)).getChildAt(0)));
        assertEquals("南京东路", text(stations.getChildAt(3)));

        // a tap on a direction opens that train's details
        line1.getChildAt(1).performClick();
        // The tap opens the activity directly; getNextStartedActivity returns that Intent without
        // running it.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsActivity", details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("lineNo"));
        assertEquals(2, details.getIntExtra("direction", 0));
        assertEquals("人民广场", ((StationRunTimeModelList) details.getSerializableExtra("PARCELABLE")).stationName);

        // an icon with an address opens the page, a native one the app's page
        main.<ViewGroup>findViewById(R.id.lay_icons).getChildAt(2).performClick();
        // The third icon carries an address and opens it through the "url" extra, while the first
        // is a native entry passed as "type".
        assertEquals("https://www.shmetro.example/lost", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.<ViewGroup>findViewById(R.id.lay_icons).getChildAt(0).performClick();
        assertEquals("native://metromap", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void collectedStationsComeFirstAndANearbyOneAlreadyCollectedIsLeftOut() throws Exception {
        // The token is saved before start, so the first load already asks for collected stations.
        AppUserInfoUitl.getInstance().saveAuthToken(TOKEN);
        MainActivity main = startLocated();
        final LinearLayout stations = main.findViewById(R.id.lay_stations);
        idleUntil(() -> stations.getChildCount() > 0);

        assertEquals("人民广场 (收藏)", text(stations.getChildAt(0)));
        assertEquals("南京东路", text(stations.getChildAt(3)));
        // The six rows are the collected People's Square with its lines, then Nanjing East Road
        // with its lines. The nearby People's Square does not appear a second time.
        assertEquals(6, stations.getChildCount());
    }

    @Test
    public void theTrainsArePolledEvery20sAndNotWhenArrivalTimesAreSwitchedOff() throws Exception {
        // Once the computation scheduler is swapped for a TestScheduler, interval timers fire only
        // on triggerActions or advanceTimeBy, which makes the 20 s period exact.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity main = startLocated();
        final LinearLayout stations = main.findViewById(R.id.lay_stations);
        // The wait lets the fragment subscribe to the timer; triggerActions then runs the tick due
        // at virtual time zero, which does the first load.
        idle(500);
        clock.triggerActions();
        idleUntil(() -> stations.getChildCount() > 0);
        final String first = text(((ViewGroup) stations.getChildAt(1)).getChildAt(1));

        // two minutes later on the server: the next poll, 20 s on, shows the new times
        backend.setClock(eight + 120000);
        // At 19 s no poll is due yet, so the text shown must still be the first one, even though
        // the server clock has moved on.
        clock.advanceTimeBy(19, TimeUnit.SECONDS);
        idle(500);
        assertEquals(first, text(((ViewGroup) stations.getChildAt(1)).getChildAt(1)));
        // The twentieth second fires the poll, which fetches times computed at the new server
        // clock.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idleUntil(() -> !first.equals(text(((ViewGroup) stations.getChildAt(1)).getChildAt(1))));
        assertNotEquals(first, text(((ViewGroup) stations.getChildAt(1)).getChildAt(1)));

        // arrival times switched off: shown again, the tab lists no station
        SharePreferenceUtils.putBoolean("tgIsArrive", false);
        ((ViewGroup) main.findViewById(604963559)).getChildAt(4).performClick();
        ((ViewGroup) main.findViewById(604963559)).getChildAt(0).performClick();
        // Switching tabs away and back makes the home tab read the preference again.
        idleUntil(() -> stations.getChildCount() == 0);
        // A full period passes with arrival times off, and no station comes back.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        idle(500);
        assertEquals(0, stations.getChildCount());
    }

    @Test
    public void bannersComeFromTheCacheUntilStaleAndAPullAsksTheServerAgain() throws Exception {
        // The app is started without a location or a pull, so only the four start-up requests run.
        MainActivity main = start();
        // the start's four requests have all answered: the banners cached, icons, metro news and notices shown
        idleUntil(() -> ACache.get(main).getAsObject("appBannerResult") != null
                && main.<ViewGroup>findViewById(R.id.lay_icons).getChildCount() > 0
                && main.<ViewGroup>findViewById(R.id.lay_metro_info).getChildCount() > 0
                && main.findViewById(R.id.fl_home_notice).getVisibility() == View.VISIBLE);
        // With the server down, any request now fails and shows the network toast; the toast count
        // starts from zero.
        server.stop();
        ShadowToast.reset();

        // shown again within a minute: from the cache, the server is not asked
        ((ViewGroup) main.findViewById(604963559)).getChildAt(4).performClick();
        ((ViewGroup) main.findViewById(604963559)).getChildAt(0).performClick();
        idle(500);
        // The icons are still there after the tab is shown again, so they came from the cache.
        assertEquals(4, main.<ViewGroup>findViewById(R.id.lay_icons).getChildCount());
        assertEquals(0, ShadowToast.shownToastCount());

        // a pull asks the server once the cache is 30 s old (here it can't be reached)
        ACache.get(main).put("cacheTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 31000)));
        // cacheTime was written 31 s earlier in the format the cache uses, past the 30 s limit, so
        // this pull goes to the server.
        main.<PullToRefreshLayout>findViewById(R.id.home_refresh).autoRefresh();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The only toast is the network failure message from the refused request.
        assertEquals("网络不给力，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
