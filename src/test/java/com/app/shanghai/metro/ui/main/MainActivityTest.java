/*
 * Robolectric tests of MainActivity as a whole: tab switching and the ticket tab per city, the
 * upgrade prompt, pop-up banner display rules, pushes as in-app banners and notifications, a
 * server push shown once, the offline bar, double back, and brightness. setUp nulls the
 * preferences holder, starts a StubServer with both backends and points the app at it. Each
 * started controller is recorded so tearDown can destroy it. The tests drive the activity by
 * tapping children of the bottom bar, calling its public callbacks, or posting EventBus events,
 * then idle the main looper and inspect fragments, dialogs seen through ShadowDialog, started
 * intents and toasts.
 */
package com.app.shanghai.metro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.thirdcity.hangzhou.HangZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.SharedPrefUtils;
import com.app.shanghai.metro.widget.PopBannerDialog;
import com.app.shanghai.metro.widget.PushDialog;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.StubServer;

/** Jobs 3-7: the five tabs, the ticket tab per city, upgrade prompt, pop-up banners, pushes; network, back and brightness. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    /**
     * Holds every activity started, including the second start in the upgrade test, so tearDown
     * destroys them all; the offline test removes and destroys its own first.
     */
    private final ArrayList<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a new process: the preferences' holder starts empty
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // The target is null because the field is static; the next getInstance rebuilds the
        // holder.
        preferences.set(null, null);
        server = new StubServer();
        AppBackend.register(server);
        MainBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("metro.api.url");
        // Only the upgrade test sets this property, but it is cleared every time so no later test
        // finds it.
        System.clearProperty(UpdateServices.URL_SETTING);
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The child index is the tab position. Idling afterwards commits the fragment transaction the
     * click starts.
     */
    private static void tap(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(604963559)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first BaseFragment that is not hidden, or null if every one is hidden.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchAndTheTicketTabFollowsTheCity() throws Exception {
        SharePreferenceUtils.putInt("page", 1);
        MainActivity main = start();
        // a plain start opens the home tab
        assertEquals(0, main.currentTab);
        String[] tags = main.getResources().getStringArray(R.array.main_tabs);
        // The taps visit tabs 1, 3 and 4, then return to 0; each shown fragment's tag must be the
        // main_tabs entry at that index.
        for (int tab : new int[]{1, 3, 4, 0}) {
            tap(main, tab);
            assertEquals(tab, main.currentTab);
            assertEquals(tags[tab], shown(main).getTag());
        }
        // a ride-code link opens the ticket tab, built for the saved city
        SharePreferenceUtils.putString("TicketType", Models.CityCodes.ningboCode + "");
        // onNewIntent is called directly, as if the activity were already running when the link
        // arrived.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("metro://qrcode")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.currentTab);
        assertTrue(shown(main) instanceof NingBoTicketFragment);

        // choosing another city saves it and rebuilds the tab
        main.onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.hangzhouCode));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Models.CityCodes.hangzhouCode + "", SharePreferenceUtils.getString("TicketType"));
        assertTrue(shown(main) instanceof HangZhouTicketFragment);
        // signing out drops it; Shanghai's comes back for an unknown city
        SharePreferenceUtils.putString("TicketType", "");
        // With an empty saved city, the sign-out event rebuilds the ticket tab as the Shanghai
        // fragment.
        EventBus.getDefault().post(new Models.SelectedFlag(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof TicketFragmentNew);
    }

    /**
     * Returns the first AlertDialog still showing, or null, so a dismissed dialog from an earlier
     * step is not picked up.
     */
    private static AlertDialog shownAlert() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    @Test
    public void theUpgradeServersNewerVersionIsPromptedAndItsPackageDownloaded() throws Exception {
        System.setProperty(UpdateServices.URL_SETTING, MainBackend.upgradeUrl(server));
        Context app = RuntimeEnvironment.getApplication();
        // The installed PackageInfo is mutable here, so each start sees whatever versionName was
        // set just before it.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String own = installed.versionName;
        // the offered version is the installed one: no prompt
        installed.versionName = "2.2.0";
        start();
        idle(1000);
        assertNull(shownAlert());
        // The real version is restored before the second start; both controllers stay in started.
        installed.versionName = own;
        start();
        MineSession.idleUntil(() -> shownAlert() != null);
        AlertDialog dialog = shownAlert();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("2.2.0 版本更新：\n1. 乘车码支持更多城市\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        // the back key does not close it
        dialog.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // "update now" downloads the package; its MD5 matches, so it is kept for the installer
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The downloaded package is expected under the cache directory, named after the offered
        // version.
        File apk = new File(app.getCacheDir(), "upgrade/metro-2.2.0.apk");
        MineSession.idleUntil(apk::exists);
        // The content is the server's package bytes, which shows the whole file was written.
        assertEquals("metro 2.2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Builds a "pop" banner with the given rule. The title also keys the record for the "first"
     * rule, as the "once" check further down shows.
     */
    private static BannerAd banner(String title, String rule) {
        BannerAd banner = new BannerAd();
        banner.title = title;
        banner.displayRule = rule;
        banner.showPosition = "pop";
        banner.imageUrl = "http://127.0.0.1/pop.png";
        banner.clickUrl = "https://www.shmetro.example/pop";
        return banner;
    }

    @Test
    public void popUpBannersFollowTheirDisplayRules() throws Exception {
        MainActivity main = start();
        // Waits up to 1000 rounds of about 10 ms for the server's pop-up dialog to become the
        // latest dialog.
        for (int i = 0; i < 1000 && !(ShadowDialog.getLatestDialog() instanceof PopBannerDialog); i++) {
            idle(10);
        }
        // the server's home pop-up ("everyday-first") shows at start; a tap opens its page
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof PopBannerDialog && pop.isShowing());
        pop.findViewById(R.id.img_banner).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("https://www.shmetro.example/qrcode", page.getStringExtra("url"));
        assertFalse(pop.isShowing());
        // not again today
        main.showBanners(new ArrayList<>(Collections.singletonList(banner("乘车码新功能", "everyday-first"))));
        // The same title as the server's banner, which has already shown today under
        // "everyday-first", so the new dialog stays hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.showBanners(new ArrayList<>(Collections.singletonList(banner("once", "first"))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The second "first" banner with the title "once" stays hidden, because a "1" was saved
        // under that title after the first showing.
        main.showBanners(new ArrayList<>(Collections.singletonList(banner("once", "first"))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", SharedPrefUtils.getSpInstance().getProp(main, "once"));
        // "everytime": once per main screen
        main.showBanners(new ArrayList<>(Collections.singletonList(banner("each", "everytime"))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The idle lets the dialog finish showing before its close button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.showBanners(new ArrayList<>(Collections.singletonList(banner("each", "everytime"))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // two at once: each shows its own banner and opens its own link
        BannerAd second = banner("second", "everytime");
        second.clickUrl = "https://www.shmetro.example/second";
        // With two banners, the latest dialog shows the second; its tap must open the second one's
        // clickUrl, not the first one's.
        main.showBanners(new ArrayList<>(Arrays.asList(banner("first", "everytime"), second)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_banner).performClick();
        assertEquals(second.clickUrl, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // an empty list closes a showing banner
        main.showBanners(new ArrayList<>(Collections.singletonList(banner("again", "everytime"))));
        // An empty list closes the banner that the previous call opened.
        main.showBanners(new ArrayList<BannerAd>());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushesShowInsideTheirWindowAsBannerAndNotification() throws Exception {
        MainActivity main = start();
        idle(1000);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        getPushConfigRes config = new getPushConfigRes();
        // "1" with a window from 00:00 to 23:59 lets any push through now.
        config.allowed = "1";
        config.startTime = "00:00";
        config.endTime = "23:59";
        main.onPushConfig(config);
        // The arguments are target id, title, content and type; "ticket" is the type whose detail
        // button leads to the ticket tab.
        EventBus.getDefault().post(new PushMsgBean("messageTarget_1", "充值成功", "您的乘车账户已到账", "ticket"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog push = ShadowDialog.getLatestDialog();
        assertTrue(push instanceof PushDialog && push.isShowing());
        assertEquals("充值成功", ((TextView) push.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The notification is looked up by id 1.
        assertEquals("充值成功", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle());
        // "detail" of a "ticket" message opens the ticket tab
        shadowOf(Looper.getMainLooper()).idle();
        push.findViewById(R.id.tv_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("tabIndex", 0));

        // outside the window, a logout notice, or pushes off: nothing shows
        config.startTime = "00:00";
        config.endTime = "00:00";
        main.onPushConfig(config);
        EventBus.getDefault().post(new PushMsgBean("messageTarget_2", "夜间", "内容", ""));
        config.allowed = "2";
        main.onPushConfig(config);
        EventBus.getDefault().post(new PushMsgBean("pushLogout_3", "下线", "内容", ""));
        config.allowed = "0";
        main.onPushConfig(config);
        EventBus.getDefault().post(new PushMsgBean("messageTarget_4", "关闭", "内容", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the first push, and notification 1 still has its title, so
        // none of the three later pushes showed anything.
        assertSame(push, ShadowDialog.getLatestDialog());
        assertEquals("充值成功", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle());
    }

    /**
     * Counts every PushDialog that ShadowDialog has recorded as shown, dismissed ones included, so
     * a repeat on the next start would raise the count to 2.
     */
    private static int pushBanners() {
        int count = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            count += shown instanceof PushDialog ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theServersMessageForTheRiderIsPushedOnce() throws Exception {
        MineSession session = new MineSession(MineSession.MOBILE);
        // MainBackend is added to the session's own server so the push endpoints answer there.
        MainBackend.register(session.server);
        try {
            session.start(MainActivity.class, null);
            MineSession.idleUntil(() -> pushBanners() == 1);
            Dialog push = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PushDialog).findFirst().get();
            assertTrue(push.isShowing());
            assertEquals("乘车账户到账提醒", ((TextView) push.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("您的乘车账户已到账20元", ((TextView) push.findViewById(R.id.tv_content)).getText().toString());
            // the next start: the server handed it out already
            session.start(MainActivity.class, null);
            MineSession.idle(1000);
            // Still 1 after the second start, so the server did not hand the same message out
            // again.
            assertEquals(1, pushBanners());
        } finally {
            session.close();
        }
    }

    @Test
    public void offlineBannerDoubleBackAndTicketBrightness() throws Exception {
        SharePreferenceUtils.putInt("page", 1);
        MainActivity main = start();
        // The offline bar starts hidden while the emulated network is up.
        View network = main.findViewById(604963509);
        assertEquals(View.GONE, network.getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active network and broadcasting the change makes the activity see itself as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, network.getVisibility());
        // The ticket tab hides the offline bar, and tab 1 shows it again while still offline.
        tap(main, 2);
        assertEquals(View.GONE, network.getVisibility());
        tap(main, 1);
        assertEquals(View.VISIBLE, network.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, network.getVisibility());

        // the ticket tab's code asks for full brightness; other tabs go back to the system's
        tap(main, 2);
        EventBus.getDefault().post(new Models.EnabledFlag(true));
        shadowOf(Looper.getMainLooper()).idle();
        // 1.0 is full brightness. The -1.0 expected below is the window's "no override" value,
        // which hands brightness back to the system.
        assertEquals(1.0F, main.getWindow().getAttributes().screenBrightness, 0);
        tap(main, 0);
        assertEquals(-1.0F, main.getWindow().getAttributes().screenBrightness, 0);

        // back: the first press warns, a second within two seconds leaves
        main.onBackPressed();
        // The first press only warns with a toast; the second press within two seconds finishes
        // the activity.
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // a closed main screen no longer follows the system brightness
        started.remove(0).pause().stop().destroy();
        // After destroy, no observer remains on the system brightness setting.
        assertTrue(shadowOf(main.getContentResolver()).getContentObservers(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)).isEmpty());
    }
}
