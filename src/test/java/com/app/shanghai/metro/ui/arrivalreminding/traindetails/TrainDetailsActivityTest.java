/*
 * Drives a train's details screen the way a rider reaches it: the main screen is located at
 * People's Square, the home tab is refreshed, and the tapped train's own intent is used to build
 * TrainDetailsActivity, all against a local StubServer whose clock each test sets. The first test
 * checks the titles, stations, carriages, arrival pages, their vertical order and the effect of
 * swiping a page. The second test swaps Rx's computation scheduler for a TestScheduler so the poll
 * can be stepped by hand. Every controller started is kept in started and destroyed in reverse
 * order, and the static stores are cleared before and after each test.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.home.HomeFragmentNewTest;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.StubServer;

/** Jobs 22 and 23: a train's details (TrainDetailsPresenter, CarriageView) and the arrivals pager (ArrivalTimeView), from the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFragmentNewTest.ShadowPoiSearch.class, instrumentedPackages = "com.amap.api.services.poisearch")
public class TrainDetailsActivityTest {
    private StubServer server;
    private AppBackend backend;
    /**
     * Today's 08:00 in Shanghai time, in epoch milliseconds; each test sets the server clock
     * relative to it.
     */
    private long eight;
    /**
     * Controllers in the order they were started, so tearDown can destroy the last one first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** The polls' clock, when a test sets it: what is due by it runs while waiting. */
    private TestScheduler clock;

    /** A new process: the app's stores and the last position are forgotten. */
    private static void forget() throws Exception {
        for (Object[] field : new Object[][]{{SharePreferenceUtils.class, "preferences"}, {ACache.class, "instance"},
                {AppUserInfoUitl.class, "Instance"}, {LocationHelper.class, "lastLocation"}}) {
            // Each pair is a class and one of its static fields; setting the field to null makes
            // its next use start from nothing.
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        forget();
        server = new StubServer();
        backend = AppBackend.register(server);
        MainBackend.register(server);
        server.start();
        long day = 86400000L;
        long shanghai = 8 * 3600000L;
        // Adding 8 h turns epoch time into Shanghai wall time, the division floors it to that
        // day's midnight, subtracting 8 h turns it back into epoch time, and 8 h more gives 08:00.
        // For example, 02:00 UTC is 10:00 in Shanghai; that floors to 00:00 Shanghai, which is
        // 16:00 UTC the day before, and adding 8 h gives 00:00 UTC, which is 08:00 Shanghai.
        eight = (System.currentTimeMillis() + shanghai) / day * day - shanghai + 8 * 3600000L;
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        SharePreferenceUtils.putInt("page", 1);
    }

    @After
    public void tearDown() throws Exception {
        // Reverse order closes the details screen before the main screen that started it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // Undoes the computation scheduler handler that the polling test installs.
        RxJavaPlugins.reset();
        server.stop();
        System.clearProperty("metro.api.url");
        forget();
    }

    private void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of about 10 ms each; on time-out it returns without failing, and the
        // assertions after it report the problem.
        for (int i = 0; i < 500 && !done.call(); i++) {
            // Actions already due on the virtual clock run before the main looper is drained, so a
            // poll fired by advanceTimeBy can post its results in the same round.
            if (clock != null) {
                clock.triggerActions();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True while any shown ProgressDialog is still on screen; the tests treat that as the screen
     * still loading.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's lower edge in window coordinates: its top from getLocationInWindow plus its
        // height.
        return at[1] + view.getHeight();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** From the app's start, located at People's Square: the home tab's next line-1 train towards Fujin Road, tapped. */
    private TrainDetailsActivity openFromTheHomeTab() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(home);
        MainActivity main = home.get();
        // The position is set before autoRefresh so that the refresh can use it.
        HomeFragmentNewTest.locateAtPeoplesSquare();
        main.<PullToRefreshLayout>findViewById(R.id.home_refresh).autoRefresh();
        final ViewGroup stations = main.findViewById(R.id.lay_stations);
        // More than one child means the stations list has been filled; the second child of its
        // second row is the train that gets tapped.
        idleUntil(() -> stations.getChildCount() > 1);
        ((ViewGroup) stations.getChildAt(1)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Activities started earlier are skipped until the details screen's intent is found.
        while (!TrainDetailsActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        // Built from that intent so the details screen receives the extras the home tab put into
        // it.
        ActivityController<TrainDetailsActivity> details = Robolectric.buildActivity(TrainDetailsActivity.class, intent).setup();
        started.add(details);
        return details.get();
    }

    @Test
    @Config(qualifiers = "+w360dp-h640dp-xhdpi")
    public void aTrainShowsItsRunArrivalStationsCarriagesAndTheTrainsComing() throws Exception {
        // 08:01:15 at the server: the next train is 45 s away, the one after 4 min 45 s
        backend.setClock(eight + 75000);
        final TrainDetailsActivity details = openFromTheHomeTab();
        final ViewGroup carriages = details.findViewById(R.id.layTrian);
        final ViewGroup lineStations = details.findViewById(R.id.lay_line_stations);
        final RecyclerView trains = details.findViewById(R.id.recy_trains);
        // The arrival text must be longer than two characters because the placeholder "--" has
        // exactly two.
        idleUntil(() -> lineStations.getChildCount() > 0 && carriages.getChildCount() == 8
                && trains.getAdapter().getItemViewType(0) == 1 && text(details.findViewById(R.id.tv_arrival_time)).length() > 2);

        assertEquals("1号线 列车详情", text(details.findViewById(R.id.base_title)));
        assertEquals("开往富锦路 上行", text(details.findViewById(R.id.tv_train_info)));
        assertTrue(text(details.findViewById(R.id.tv_arrival_time)).matches("\\d+分钟后到达富锦路"));
        assertEquals(10, lineStations.getChildCount());
        assertEquals("莘庄", text(lineStations.getChildAt(0)));

        // the trains coming: the one shown first, with its congestion and felt temperature
        assertEquals(3, trains.getAdapter().getItemCount());
        assertEquals(1, trains.getAdapter().getItemViewType(0));
        assertEquals(0, trains.getAdapter().getItemViewType(1));

        // a page per train: seconds under a minute, else minutes
        ViewPager pager = details.<UltraViewPager>findViewById(R.id.sortViewPager).getViewPager();
        View decor = details.getWindow().getDecorView();
        // Measures the window at exactly 1080 by 1920 px, then drains the looper before positions
        // and heights are read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shadowOf(Looper.getMainLooper()).idle();
        // one title bar, the app's; below the pages the train, its carriages, the stations and the trains coming
        assertNull(details.getActionBar());
        int below = bottom(details.findViewById(R.id.arrival_time_view));
        for (int id : new int[] {R.id.tv_train_info, R.id.tv_arrival_time, R.id.carriage_view, R.id.lay_line_stations, R.id.recy_trains}) {
            View view = details.findViewById(id);
            // Each view must have a height, start at or below the previous view's bottom and end
            // inside the window, so the five are stacked in this order without overlap.
            assertTrue(view.getHeight() > 0 && bottom(view) - view.getHeight() >= below && bottom(view) <= decor.getHeight());
            below = bottom(view);
        }
        View page = pager.getChildAt(0);
        // (the test device speaks Chinese)
        assertEquals("第1列车", text(page.findViewById(R.id.trainName)));
        // The first train is 45 s away, which is under a minute, so seconds are shown.
        assertEquals("45", text(page.findViewById(R.id.mCountdownView)));
        assertEquals("富锦路", text(page.findViewById(R.id.endStation)));
        assertEquals("1", text(page.findViewById(R.id.congestionValue)));
        assertEquals("体感24℃", text(page.findViewById(R.id.tempValue)));
        // The second train is 285 s away, which is 4.75 minutes; it is shown as 5 minutes, not 4.
        assertEquals("5", text(pager.getChildAt(1).findViewById(R.id.mCountdownView)));

        // swiping to the second page shows that train; its loading ends once the stations are in again
        pager.setCurrentItem(1);
        // After the swipe, view type 1 moves to the second row, and the progress dialog must have
        // closed.
        idleUntil(() -> trains.getAdapter().getItemViewType(1) == 1 && !loading());
        assertEquals(0, trains.getAdapter().getItemViewType(0));
        assertEquals(1, trains.getAdapter().getItemViewType(1));
        assertFalse(loading());
    }

    @Test
    public void theRunIsPolledEvery10sAndATrainThatEndedItsRunShowsNoArrival() throws Exception {
        clock = new TestScheduler();
        // Every request for the computation scheduler gets the TestScheduler, so the poll only
        // advances when the test moves its time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        backend.setClock(eight);
        final TrainDetailsActivity details = openFromTheHomeTab();
        idleUntil(() -> text(details.findViewById(R.id.tv_arrival_time)).length() > 2);
        assertEquals("开往富锦路 上行", text(details.findViewById(R.id.tv_train_info)));

        // 40 minutes on, the train has reached Fujin Road: the next poll finds it no more
        backend.setClock(eight + 40 * 60000);
        // Ten virtual seconds reach one poll, and that poll sees the server clock 40 minutes
        // later.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idleUntil(() -> "--".equals(text(details.findViewById(R.id.tv_arrival_time))));
        assertEquals("--", text(details.findViewById(R.id.tv_arrival_time)));
        assertEquals("开往-- 上行 (折返车)", text(details.findViewById(R.id.tv_train_info)));
    }
}
