/*
 * Drives the other-city pay screens under Robolectric: the city list reached from the pay
 * settings, a city's channel list, signing a closed channel in the Alipay app or with JD Pay, and
 * the default-channel dialog. It reuses the sign-in, await, started and closeAll helpers of
 * PaySetActivityTest, so its screens join the same OPENED list and are destroyed in tearDown.
 * Channel screens open through Navigator.openCityPayDetail by city code, and most checks first
 * wait for rows to appear and for any progress dialog to close.
 */
package com.app.shanghai.metro.ui.payset.other;

import static com.app.shanghai.metro.ui.payset.PaySetActivityTest.await;
import static com.app.shanghai.metro.ui.payset.PaySetActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.payset.PaySetActivity;
import com.app.shanghai.metro.ui.payset.PaySetActivityTest;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.AppBackend;
import stubserver.StubServer;

/** Jobs 17-19: the other cities, a city's pay channels and their signing, the default-channel wheel. */
@RunWith(RobolectricTestRunner.class)
public class PaySetOtherTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Same order as PaySetActivityTest: clear the static preferences holder, start the server,
        // publish its address, then sign in.
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        server = new StubServer();
        AppBackend backend = AppBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        PaySetActivityTest.signIn(backend);
    }

    @After
    public void tearDown() {
        // TimeCountUtil is cancelled before the screens and session close, so no count a screen
        // started keeps running into the next test.
        TimeCountUtil.cancel();
        PaySetActivityTest.closeAll();
        server.stop();
        System.clearProperty("metro.api.url");
    }

    /** A city's channels as the city list opens them (Navigator.openCityPayDetail). */
    private static PaySetOpenListActivity channels(String cityCode) throws Exception {
        // Started through the application context, so the intent lands in the application's queue
        // that started reads.
        Navigator.openCityPayDetail(RuntimeEnvironment.getApplication(), cityCode);
        PaySetOpenListActivity screen = started(PaySetOpenListActivity.class, new Intent()).get();
        // City 100011 is not awaited here; in the tests below that screen shows its content panel
        // flContent and no channel rows are checked.
        if (!cityCode.equals("100011")) {
            // Waits for at least one row and no showing progress dialog, so later taps do not land
            // while a load still runs.
            await(() -> list(screen).getChildCount() > 0 && !loading());
        }
        return screen;
    }

    private static RecyclerView list(PaySetOpenListActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyOpenList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void installAlipay(PaySetOpenListActivity screen) {
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "AlipayEntry";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipayApp);
    }

    private static boolean loading() {
        // Only the latest dialog is read, so a progress dialog under a newer dialog counts as not
        // loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    @Test
    public void theOtherCitiesLeaveOutShanghaiAndARowOpensItsChannels() throws Exception {
        PaySetActivity paySet = PaySetActivityTest.open(new Intent());
        paySet.findViewById(R.id.base_right).performClick();
        ActivityController<PaySetOtherCityActivity> controller = started(PaySetOtherCityActivity.class, new Intent());
        RecyclerView cities = (RecyclerView) controller.get().findViewById(R.id.recyPaySet);
        // the Songjiang bus opens on its own page: no row (it would have no name)
        await(() -> cities.getChildCount() == 7);
        assertEquals("宁波", text(cities.getChildAt(0), R.id.tvCityName));
        assertEquals("温州轨道交通", text(cities.getChildAt(2), R.id.tvCityName));
        // Every one of the seven rows must carry a name.
        for (int i = 0; i < 7; i++) {
            assertFalse(text(cities.getChildAt(i), R.id.tvCityName).isEmpty());
        }
        // each resume reloads the list without repeating it
        controller.pause().resume();
        await(() -> !loading());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, cities.getAdapter().getItemCount());

        cities.getChildAt(2).performClick();
        // The row's start goes to the application's queue and must carry the tapped city's code
        // 100007.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaySetOpenListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100007", intent.getStringExtra("cityCode"));
    }

    @Test
    public void aClosedChannelIsSignedInTheAlipayAppWhichReturnsToTheList() throws Exception {
        PaySetOpenListActivity screen = channels("100007");
        assertEquals(screen.getString(R.string.tip_wenzhou), ((TextView) screen.findViewById(R.id.tvCityTips)).getText().toString());
        View union = list(screen).getChildAt(0);
        View alipay = list(screen).getChildAt(1);
        assertEquals("已开通", text(union, R.id.tvChannelStatus));
        // An open channel hides its arrow with INVISIBLE, which keeps its space; a closed one
        // shows it.
        assertEquals(View.INVISIBLE, union.findViewById(R.id.imChannelRight).getVisibility());
        assertEquals("未开通", text(alipay, R.id.tvChannelStatus));
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.imChannelRight).getVisibility());

        // not yet paid: a sign request; without the Alipay app its web site is offered
        alipay.performClick();
        // Progress dialogs are skipped, so the wait ends only at the prompt that follows the sign
        // request.
        await(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.alipay.com", shadowOf(screen).getNextStartedActivity().getDataString());

        // with the Alipay app the sign goes to it
        installAlipay(screen);
        alipay.performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String sign = shadowOf(screen).getNextStartedActivity().getDataString();
        // The sign address names appId 60000157 and carries sign_params built from an
        // out_trade_no.
        assertTrue(sign, sign.startsWith("alipays://platformapi/startapp?appId=60000157"));
        assertTrue(sign, sign.contains("sign_params=out_trade_no"));

        // the app's return address leads back to this screen, which asks for the result
        await(() -> !loading());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("metro://com.app.shanghai.metro.thirdopenlist"));
        assertEquals(PaySetOpenListActivity.class.getName(),
                screen.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // Delivered to the running screen, the return intent must start the result query, seen as
        // a progress dialog.
        screen.onNewIntent(back);
        assertTrue(loading());
        // finish only marks the screen as finishing; closeAll still destroys it through its
        // controller.
        screen.finish();
    }

    @Test
    public void hefeiSignsItsChannelInTheAlipayApp() throws Exception {
        PaySetOpenListActivity screen = channels("100008");
        assertEquals(screen.getString(R.string.tip_hefei), ((TextView) screen.findViewById(R.id.tvCityTips)).getText().toString());
        installAlipay(screen);
        list(screen).getChildAt(0).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String sign = shadowOf(screen).getNextStartedActivity().getDataString();
        // city%3D100008 is the percent-encoded city=100008 inside the sign parameters, which ties
        // the request to Hefei.
        assertTrue(sign, sign.startsWith("alipays://platformapi/startapp?appId=60000157") && sign.contains("city%3D100008"));
        screen.finish();
    }

    @Test
    public void xiamenSignsWithJdPayAndOnlyAPaidResultIsPolled() throws Exception {
        PaySetOpenListActivity screen = channels("100009");
        list(screen).getChildAt(0).performClick();
        // not yet paid: the Xiamen sign goes to JD Pay (its stand-in opens no account)
        await(() -> !ShadowLog.getLogsForTag("JDPayAuthor").isEmpty() && !loading());
        Intent cancelled = new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\"}");
        // Result code 1024 carries jdpay_Result as JSON; a JDP_PAY_CANCEL status must start no
        // query, so no progress dialog shows.
        screen.onActivityResult(0, 1024, cancelled);
        assertFalse(loading());
        Intent paid = new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_SUCCESS\"}");
        // Only JDP_PAY_SUCCESS starts polling the sign result.
        screen.onActivityResult(0, 1024, paid);
        assertTrue(loading());
        screen.finish();
    }

    @Test
    public void ningboIsOpenedOnItsTicketPageAndSuzhouOnItsOpeningScreen() throws Exception {
        PaySetOpenListActivity ningbo = channels("100005");
        assertEquals(1, list(ningbo).getChildCount());
        list(ningbo).getChildAt(0).performClick();
        Intent ticket = shadowOf(ningbo).getNextStartedActivity();
        assertEquals("com.app.shanghai.metro.ui.main.MainActivity", ticket.getComponent().getClassName());
        assertEquals(2, ticket.getIntExtra("tabIndex", 0));
        // The tap stores 100005 as TicketType along with opening the main screen on tab index 2.
        assertEquals("100005", SharePreferenceUtils.getString("TicketType"));
        ningbo.finish();

        PaySetOpenListActivity suzhou = channels("100011");
        // Suzhou shows its content panel, whose open button leads to the common opening screen
        // with the same city code.
        assertEquals(View.VISIBLE, suzhou.findViewById(R.id.flContent).getVisibility());
        suzhou.findViewById(R.id.tvSuzhouPayOpen).performClick();
        Intent open = shadowOf(suzhou).getNextStartedActivity();
        assertEquals("com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivity", open.getComponent().getClassName());
        assertEquals("100011", open.getStringExtra("cityCode"));
        // base_left finishes the screen.
        suzhou.findViewById(R.id.base_left).performClick();
        assertTrue(suzhou.isFinishing());
    }

    @Test
    public void suzhouKeepsOneOpeningPanelAfterTheScreenIsRecreated() throws Exception {
        Navigator.openCityPayDetail(RuntimeEnvironment.getApplication(), "100011");
        ActivityController<PaySetOpenListActivity> controller = started(PaySetOpenListActivity.class, new Intent());
        // recreate destroys and rebuilds the activity; after the looper runs, flContent must hold
        // one child, not one per creation.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.flContent)).getChildCount());
    }

    @Test
    public void theDefaultChannelIsChosenAmongTheOpenOnes() throws Exception {
        PaySetOpenListActivity screen = channels("100007");
        // base_right opens the default-channel wheel dialog.
        screen.findViewById(R.id.base_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PaySetOtherDiaolog wheel = (PaySetOtherDiaolog) ShadowDialog.getLatestDialog();
        // the wheel holds the open channel alone; the screen's list keeps both
        assertEquals("银联", wheel.getChannelName(0));
        assertEquals(2, list(screen).getAdapter().getItemCount());
        wheel.findViewById(R.id.dialog_weel_pay_set_other_confirm).performClick();
        // the buttons take one tap until the main loop has run
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming shows the chosen channel in a toast and closes the wheel.
        assertEquals("默认支付方式：银联", ShadowToast.getTextOfLatestToast());
        assertFalse(wheel.isShowing());
        screen.finish();
    }
}
