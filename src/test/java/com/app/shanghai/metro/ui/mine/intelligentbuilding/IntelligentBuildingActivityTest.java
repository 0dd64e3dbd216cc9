/*
 * Checks the building access code screen opened from the mine tab. The code image appears on the
 * first fetch, appears again after 60 s on a TestScheduler, and stops once the screen is paused.
 * The computation scheduler is replaced before the session starts, so timed work runs only when
 * the test moves the clock; tearDown resets RxJavaPlugins.
 */
package com.app.shanghai.metro.ui.mine.intelligentbuilding;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idle;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Job 12: the building access code from the mine tab, fetched again every 60 s while the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentBuildingActivityTest {
    private MineSession session;

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        session.close();
    }

    @Test
    public void theCodeIsShownAndRenewedWhileTheScreenIsResumed() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler gets this clock, so its timers advance only
        // through triggerActions or advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        session = new MineSession(MineSession.MOBILE);
        MainActivity main = session.mineTab();
        click(main.findViewById(R.id.tv_menu_item));
        IntelligentBuildingActivity screen = (IntelligentBuildingActivity) session.follow(main);
        assertEquals("智慧楼宇", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());
        // Runs the actions due at time zero, which starts the first fetch.
        clock.triggerActions();
        idleUntil(() -> screen.ivScan.getDrawable() != null);
        assertNotNull(screen.ivScan.getDrawable());

        // Clearing the image means that the next non-null drawable proves a new fetch has landed.
        screen.ivScan.setImageDrawable(null);
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idleUntil(() -> screen.ivScan.getDrawable() != null);
        assertNotNull(screen.ivScan.getDrawable());

        // paused: no more fetches (once the picture of the last one is in)
        idle(1000);
        // The idle before this lets the answer to the last fetch finish first, so a late image
        // cannot be taken for a fetch made after the pause.
        session.pause(screen);
        screen.ivScan.setImageDrawable(null);
        // Two full periods pass while paused; the image staying null shows that no fetch ran.
        clock.advanceTimeBy(120, TimeUnit.SECONDS);
        idle(500);
        assertNull(screen.ivScan.getDrawable());
    }
}
