/*
 * Drives the Shanghai pay settings screen under Robolectric against a local StubServer, and holds
 * the static helpers that the other payset and riding-record tests import. Each test signs in a
 * fixed rider, opens the main screen, waits for its pop-up banner, lets Navigator start the pay
 * settings, and builds that screen from the captured intent. Every built controller joins the
 * shared OPENED list, so closeAll can destroy them all and log out after each test.
 */
package com.app.shanghai.metro.ui.payset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.data.StationInfoStore;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.PopBannerDialog;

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
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.AppBackend;
import stubserver.StubServer;

/** Job 16: the Shanghai pay methods, their signing, the union register page and its check. */
@RunWith(RobolectricTestRunner.class)
public class PaySetActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The static preferences holder is cleared by reflection so this test does not reuse the
        // one an earlier test left; getInstance is called again further down with this test's
        // application.
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        server = new StubServer();
        // Routes are registered before start, and the server must be running before AppBackend.url
        // is read into the property that tearDown clears.
        AppBackend backend = AppBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        signIn(backend);
    }

    @After
    public void tearDown() {
        // Screens are destroyed and the session ended before the server stops.
        closeAll();
        server.stop();
        System.clearProperty("metro.api.url");
    }

    /** Signs in through the app's session store with a rider of the server stand-in. */
    public static void signIn(AppBackend backend) {
        // The saved user and the backend's token share the mobile number 13800138000, so the
        // session and the server name the same rider.
        GetUserInfoRes user = new GetUserInfoRes();
        user.errCode = "9999";
        user.userId = "U20230001";
        user.userMobile = "13800138000";
        user.isOpenMetropay = "1";
        user.metropayType = "metropay";
        AppUserInfoUitl.getInstance().saveAuthToken(backend.token("13800138000"));
        AppUserInfoUitl.getInstance().saveUserInfo(user);
    }

    /**
     * Polls condition on the test thread, and each miss runs the main looper's queued work and
     * sleeps 20 ms so replies from server threads get handled; a miss after 10 s fails with "timed
     * out". A condition that is already true returns without idling.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The screen that the last started intent naming it opens; the other started intents are dropped. */
    public static <T extends Activity> ActivityController<T> started(Class<T> screen, Intent extras) {
        Intent intent = null;
        // Drains the application's whole started-activity queue and keeps the last intent naming
        // screen, so other intents queued before this call are gone afterwards.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        // Extras are merged into the captured intent before setup runs create, start and resume.
        return opened(Robolectric.buildActivity(screen, intent.putExtras(extras)).setup());
    }

    /**
     * Static, so shared by every test class using these helpers; closeAll empties it after each
     * test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Ends the screens the test opened (the main screen leaves the event bus) and the session. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            // Screens already destroyed are skipped, so each controller is destroyed once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
        // The session that signIn saved ends here, so the next test starts signed out.
        AppUserInfoUitl.getInstance().loginOut();
    }

    /** The pay settings as the ticket tab opens them (Navigator.openPayment), with the given extras. */
    public static PaySetActivity open(Intent extras) throws Exception {
        MainActivity main = opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        // the start's pop-up banner is in before the screens' own dialogs are read
        await(() -> ShadowDialog.getLatestDialog() instanceof PopBannerDialog);
        Navigator.openPayment(main);
        return started(PaySetActivity.class, extras).get();
    }

    private static String row(RecyclerView list, int position, int id) {
        // getChildAt counts only rows the list has laid out, which is why callers first await the
        // child count.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void payMethodsShowTheirStateAndAClosedOneGoesToItsSigningUnlessAtripIsOn() throws Exception {
        PaySetActivity screen = open(new Intent());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyPayType);
        // The methods come from the server after the screen opens, so the three rows are awaited.
        await(() -> list.getChildCount() == 3);
        assertEquals("支付宝", row(list, 0, R.id.tvPayTypeName));
        assertEquals("已开通", row(list, 0, R.id.tvPayTypeStatus));
        assertEquals("未开通", row(list, 1, R.id.tvPayTypeStatus));
        assertEquals("进站状态下不可更换支付方式", ((TextView) screen.findViewById(R.id.tvLimitMessage)).getText().toString());

        // an open method does nothing; the closed union method goes to signing type 2
        list.getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent sign = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.app.shanghai.metro.ui.payset.PayAccountSignActivity", sign.getComponent().getClassName());
        // The extra is read with default 0, so a missing type fails the match with 2.
        assertEquals(2, sign.getIntExtra("type", 0));

        // while a trip is on (last gate pass an entry) no signing starts
        TravelRecordModel entry = new TravelRecordModel();
        entry.setMark("01000000");
        StationInfoStore.saveRecord(screen, entry);
        list.getChildAt(2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.station_in_use_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardFromTheUnionSigningOpensTheRegisterPageAndAFailedCheckIsShown() throws Exception {
        // A cardNo extra makes the screen open the register page with no tap.
        PaySetActivity screen = open(new Intent().putExtra("cardNo", "6222000011112222"));
        // peek leaves the intent queued for the next line to take.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.alipay.mobile.nebulacore.ui.H5Activity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("union/page?mode=register"));

        // the union page comes back with its code after the session ended: the check fails and says why
        AppUserInfoUitl.getInstance().saveAuthToken("expired");
        screen.onNewIntent(new Intent().putExtra("code", "U1"));
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
