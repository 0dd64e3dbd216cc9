/*
 * Robolectric tests that save a ticket city, start MainActivity, take the fragment at the third
 * main tab and check what it shows and opens for that city. Each test runs against a local
 * StubServer with AppBackend and NingboBackend handlers, and setUp points the app's API property
 * and QRCode.serverUrl at it. setUp also writes a signed-in session through AppUserInfoUitl.
 * Asynchronous work is waited out with idle, which drains the main looper every 20 ms until a
 * condition holds or a deadline fails the test. Every activity controller is kept in a list so
 * tearDown can destroy it before the server stops and the URLs and session are cleared.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.shanghai.library.util.DateUtil;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.bluetooth.qrcode.SJBusMetroQrCodeBuilder;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.thirdcity.hangzhou.HangZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.hefei.HeFeiTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.nanjing.NanJingTicketFragment;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.suzhou.SuZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.xiamen.XiaMenTicketFragment;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.pelvovo.qrcodesdk.QRCode;
import com.quavevo.xmbrtlib.settings.CodeInfoStore;
import com.torderix.auth.qrcode.SdkProcess;
import com.torderix.yisdk.SuzhouSdk;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.app.shanghai.metro.AppConfig;
import com.app.shanghai.metro.MockLauncherApplicationAgent;

import butterknife.internal.DebouncingOnClickListener;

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
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.AppBackend;
import stubserver.NingboBackend;
import stubserver.StubServer;

/**
 * The third-city ticket tabs as MainActivity builds them for the saved city (J11-J13, J17, the six
 * city tabs), against the server stand-ins, with the rider signed in through the session store.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdCityTicketTest {
    /**
     * The token and user id that signIn stores; USER is also the key the Suzhou session check and
     * the Ningbo gate passes use.
     */
    static final String TOKEN = "demo-token-13800138000";
    static final String USER = "U20230001";
    /** The rider of data/app/users.json who opened the Songjiang bus. */
    public static final String BUS_RIDER = "demo-token-13900139000";
    /**
     * Created and started anew in each setUp and stopped in tearDown, so no handler state carries
     * from one test to the next.
     */
    private StubServer server;
    /**
     * Handle returned by the Ningbo registration, which the Ningbo tests use to push a gate pass
     * for a user.
     */
    private NingboBackend ningbo;
    /**
     * Every controller that startOn builds; tearDown walks this list to pause, stop and destroy
     * each activity.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The most recent MainActivity controller, kept so a test can pause or resume the screen it is
     * checking.
     */
    private ActivityController<MainActivity> mainController;

    /**
     * The steps run in order: the preferences holder is cleared before getInstance rebuilds it,
     * and the server is registered and started before its URLs are handed to the app.
     */
    @Before
    public void setUp() throws Exception {
        // a new process: the preferences' holder starts empty
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        newProcess();
        server = new StubServer();
        AppBackend.register(server);
        ningbo = NingboBackend.register(server);
        server.start();
        // Points the app's API base at the AppBackend address on the local server; tearDown clears
        // the property again.
        System.setProperty("metro.api.url", AppBackend.url(server));
        // Ningbo code requests from the QRCode SDK go to the NingboBackend address; tearDown sets
        // this back to null.
        QRCode.serverUrl = NingboBackend.url(server);
        // Rebuilds the holder cleared above on the test application, and the putString below
        // writes through it.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        signIn();
        // today's located-city check is done (the test of the shared logic asks for it)
        SharePreferenceUtils.putString("currentTime", DateUtil.getCurrentDate("yyyy-MM-dd"));
    }

    /**
     * What a new process starts with and a test's sandbox keeps: ButterKnife's click debouncing is
     * on again (a click on a screen that closed leaves it off), the Suzhou SDK not started.
     */
    public static void newProcess() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so it outlives each test and can only be reset by reflection; while
        // it is false, ButterKnife-bound clicks are ignored.
        enabled.set(null, true);
        SdkProcess.fresh();
    }

    /** The session store as the sign-in leaves it for the rider of data/app/users.json. */
    public static void signIn() {
        AppUserInfoUitl session = AppUserInfoUitl.getInstance();
        // Logging out first drops any token or user a previous step saved, so the session holds
        // only this rider.
        session.loginOut();
        session.saveAuthToken(TOKEN);
        GetUserInfoRes user = new GetUserInfoRes();
        user.userId = USER;
        user.userMobile = "13800138000";
        user.metropayType = "metropay";
        user.isOpenMetropay = "1";
        // With isOpenNingBo "0" the rider starts with Ningbo unopened, which the Ningbo tests
        // depend on to see the refusal before opening.
        user.isOpenNingBo = "0";
        session.saveUserInfo(user);
    }

    /**
     * Screens are paused, stopped and destroyed before the server stops, and the static URLs and
     * the session are reset for the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
        QRCode.serverUrl = null;
        System.clearProperty("metro.api.url");
        AppUserInfoUitl.getInstance().loginOut();
    }

    /**
     * Checks the condition first, so a condition that already holds costs no idling. Otherwise
     * each round drains the main looper and sleeps 20 ms so server replies on other threads can
     * post their results, and it fails with "timed out" once the deadline passes. For example,
     * 5000 ms allows at most about 250 rounds.
     */
    public static void idle(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Unlike idle, this always runs the full time with no condition, for checks that something did
     * not happen.
     */
    static void idleFor(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The city is saved as the TicketType preference, as a decimal string, before setup, so
     * MainActivity builds that city's ticket tab. The final idle lets posted fragment work finish.
     */
    private MainActivity startOn(CityCode city) {
        SharePreferenceUtils.putString("TicketType", city.getCityCode() + "");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(mainController);
        shadowOf(Looper.getMainLooper()).idle();
        return mainController.get();
    }

    /** The screen of that class the activity started last (other intents, e.g. of the start, are passed over). */
    private static Intent started(android.app.Activity activity, String screen) {
        Intent found = null;
        // Drains the whole queue of started intents, so a later call sees only intents started
        // after this one; if several match, the last one wins.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen)) {
                found = next;
            }
        }
        return found;
    }

    /**
     * The ticket tab is the fragment tagged with the third entry of R.array.main_tabs; the lookup
     * gives null if no fragment has that tag.
     */
    private static Fragment ticket(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(main.getResources().getStringArray(R.array.main_tabs)[2]);
    }

    /**
     * Any drawable counts here, whatever its type; the Xiamen and Suzhou tests instead require a
     * BitmapDrawable.
     */
    private static boolean hasImage(ImageView view) {
        return view.getDrawable() != null;
    }

    /**
     * For each city whose code this rider has not opened, the notice appears, the open tip matches
     * the city's string, and a click on the notice starts that city's opening screen carrying the
     * city code.
     */
    @Test
    public void eachCityTabShowsItsOpeningPathWhileItGivesNoCode() throws Exception {
        // Each row holds the city, the expected fragment class, the tip string resource and the
        // class name of the opening screen below the ui package.
        Object[][] cities = {
                {CityCode.CityCodeHz, HangZhouTicketFragment.class, R.string.thirdcity_open_hangzhou, "ticket.thirdcity.SJBusOpenActivity"},
                {CityCode.CityCodeNj, NanJingTicketFragment.class, R.string.thirdcity_open_nanjing, "ticket.thirdcity.SJBusOpenActivity"},
                {CityCode.CityCodeWz, WenZhouTicketFragment.class, R.string.thirdcity_tip_wenzhou, "ticket.thirdcity.ThirdCityCommonOpenActivity"},
                {CityCode.CityCodeHf, HeFeiTicketFragment.class, R.string.thirdcity_tip_hefei, "ticket.thirdcity.ThirdCityCommonOpenActivity"},
                // no code information stored for Xiamen; the Suzhou SDK is not started (no signing certificate)
                {CityCode.CityCodeXm, XiaMenTicketFragment.class, R.string.thirdcity_tip_xiamen, "ticket.thirdcity.ThirdCityCommonOpenActivity"},
                {CityCode.CityCodeSz, SuZhouTicketFragment.class, R.string.open_city_tip, "ticket.thirdcity.ThirdCityCommonOpenActivity"},
        };
        // Each round starts a new MainActivity; earlier ones stay in started until tearDown.
        for (Object[] city : cities) {
            MainActivity main = startOn((CityCode) city[0]);
            Fragment tab = ticket(main);
            assertEquals(city[1], tab.getClass());
            View root = tab.getView();
            // The notice is waited for rather than checked at once, because the tab may show it
            // only after a server answer.
            idle(() -> root.findViewById(R.id.layNotice).getVisibility() == View.VISIBLE, 5000);
            assertEquals(main.getString((Integer) city[2]), ((TextView) root.findViewById(R.id.tvOpenTip)).getText().toString());
            assertEquals(View.VISIBLE, root.findViewById(R.id.layScan).getVisibility());

            root.findViewById(R.id.layNotice).performClick();
            Intent open = started(main, "com.app.shanghai.metro.ui." + city[3]);
            // The two opening screens carry the city differently: one as a cityCode extra, the
            // other as a QrMarchant under PARCELABLE whose merchantId is the city code.
            String opened = open.hasExtra("cityCode") ? open.getStringExtra("cityCode")
                    : ((com.app.shanghai.metro.output.QrMarchant) open.getSerializableExtra("PARCELABLE")).merchantId;
            assertEquals(((CityCode) city[0]).getCityCode() + "", opened);
        }
    }

    @Test
    public void anOpenedRidersXiamenTabShowsTheCodeOfTheServersCodeInformation() throws Exception {
        // the rider of data/app/users.json who opened Xiamen
        AppUserInfoUitl.getInstance().saveAuthToken("demo-token-13600136000");
        // a phone that can ride over Bluetooth LE, with Bluetooth on
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);

        MainActivity main = startOn(CityCode.CityCodeXm);
        View root = ticket(main).getView();
        ImageView code = root.findViewById(R.id.img_scan_code);
        // Waits for a BitmapDrawable specifically, so a drawable of any other type does not count
        // as a code.
        idle(() -> code.getDrawable() instanceof BitmapDrawable, 5000);
        assertEquals(View.GONE, root.findViewById(R.id.layNotice).getVisibility());
        assertEquals(main.getString(R.string.thirdcity_title_xiamen), ((TextView) root.findViewById(R.id.tvQrCodeTitle)).getText().toString());
        // The code information stored from the server's answer must carry the city code 3610.
        assertEquals("3610", CodeInfoStore.getCodeInfo().getCityCode());

        // another rider, who hasn't opened Xiamen: the opening path, not the previous rider's code
        signIn();
        // signIn restores the default token, so this fresh MainActivity must not reuse the code
        // information left by the previous rider.
        MainActivity next = startOn(CityCode.CityCodeXm);
        View other = ticket(next).getView();
        idle(() -> other.findViewById(R.id.layNotice).getVisibility() == View.VISIBLE, 5000);
        assertEquals(next.getString(R.string.thirdcity_tip_xiamen), ((TextView) other.findViewById(R.id.tvOpenTip)).getText().toString());
    }

    @Test
    public void theSuzhouTabShowsTheSdksCodeForTheRider() throws Exception {
        // the SDK started by the app against the Suzhou platform's stand-in (its test app and keys,
        // the app signed), the rider's session signed through the app's server
        SuzhouSdk.start();
        JSONObject platform = SuzhouSdk.backend.app();
        // The four AppConfig statics are global, so they are saved here and restored in finally
        // for the tests that use the app's own values.
        String[] settings = {AppConfig.domain, AppConfig.appId, AppConfig.privateKeyPrefix, AppConfig.publicRsa};
        // The domain becomes the SDK server's URL plus "suzhou", and the app id and keys come from
        // the platform's test app.
        AppConfig.domain = SuzhouSdk.server.url() + "suzhou";
        AppConfig.appId = platform.getString("appId");
        AppConfig.privateKeyPrefix = platform.getString("appKey");
        AppConfig.publicRsa = platform.getString("publicRsa");
        try {
            ((MockLauncherApplicationAgent) LauncherApplicationAgent.getInstance()).initSuZhouSdk();

            MainActivity main = startOn(CityCode.CityCodeSz);
            View root = ticket(main).getView();
            ImageView code = root.findViewById(R.id.img_scan_code);
            // A longer 20 s wait covers the SDK's session sign-in and code generation.
            idle(() -> code.getDrawable() instanceof BitmapDrawable, 20000);
            assertEquals(View.GONE, root.findViewById(R.id.layNotice).getVisibility());
            // The platform holds a session under the signed-in user's id, so the session was
            // signed for this rider.
            assertTrue(SuzhouSdk.backend.sessions.containsKey(USER));
        } finally {
            AppConfig.domain = settings[0];
            AppConfig.appId = settings[1];
            AppConfig.privateKeyPrefix = settings[2];
            AppConfig.publicRsa = settings[3];
        }
    }

    @Test
    public void theBusTabBuildsItsCodeFromTheServersAnswer() throws Exception {
        // With BUS_RIDER's token the server answers with an opened bus account.
        AppUserInfoUitl.getInstance().saveAuthToken(BUS_RIDER);
        MainActivity main = startOn(CityCode.CityCodeSj);
        Fragment tab = ticket(main);
        assertTrue(tab instanceof SJBusTicketFragment);
        ImageView code = tab.getView().findViewById(604963688);
        // Both the image and the builder's static qrData must be set, because the payload is read
        // from the builder below.
        idle(() -> hasImage(code) && SJBusMetroQrCodeBuilder.qrData != null, 8000);
        // the payload carries the rider's account from the server's answer (bytes 7-16) and the
        // bus card type 0201 (bytes 29-30)
        String payload = SJBusMetroQrCodeBuilder.getQrCodeHex().toUpperCase(Locale.ROOT);
        // 150 hex characters make 75 bytes. Byte n starts at character 2n, so bytes 29-30 sit at
        // characters 58 to 61, which substring(58, 62) takes.
        assertEquals(150, payload.length());
        assertEquals("0201", payload.substring(58, 62));
        assertEquals(main.getString(R.string.thirdcity_sj_bus_title), ((TextView) tab.getView().findViewById(604963685)).getText().toString());
    }

    @Test
    public void aRiderWhoHasNotOpenedTheBusGetsNoCodeAndItsOpeningWaitsForTheSigning() throws Exception {
        // The default token from signIn belongs to a rider who has not opened the bus.
        MainActivity main = startOn(CityCode.CityCodeSj);
        Fragment tab = ticket(main);
        // A fixed wait instead of idle, because the check is that no image appears.
        idleFor(1000);
        assertTrue(!hasImage(tab.getView().findViewById(604963688)));

        // opening the bus code: the Alipay signing is not done, so nothing opens
        tab.getView().findViewById(604963410).performClick();
        Intent open = started(main, SJBusOpenActivity.class.getName());
        // Robolectric does not launch started activities, so the opening screen is built directly
        // from the captured intent.
        SJBusOpenActivity opening = Robolectric.buildActivity(SJBusOpenActivity.class, open).setup().get();
        TextView openButton = opening.findViewById(604963357);
        // The open button stays disabled until the checkbox is ticked.
        assertTrue(!openButton.isEnabled());
        ((CheckBox) opening.findViewById(604962936)).setChecked(true);
        assertTrue(openButton.isEnabled());
        openButton.performClick();
        idleFor(1000);
        // The signing is not done, so the screen stays open and the stored bus open status stays
        // false.
        assertTrue(!opening.isFinishing());
        assertTrue(!AppUserInfoUitl.getInstance().checkSjBusAlipayOpenStatus());
    }

    @Test
    public void leavingTheBusTabForShanghaiOrNingboSwitchesTheTicketTab() throws Exception {
        Object[][] cities = {{CityCode.CityCodeSh, TicketFragmentNew.class}, {CityCode.CityCodeNb, NingBoTicketFragment.class}};
        AppUserInfoUitl.getInstance().saveAuthToken(BUS_RIDER);
        for (Object[] city : cities) {
            // Each round starts on the bus tab and waits for its code, so the switch happens from
            // a tab that has loaded.
            MainActivity main = startOn(CityCode.CityCodeSj);
            ImageView code = ticket(main).getView().findViewById(604963688);
            idle(() -> hasImage(code), 8000);
            // Calls the city-change callback directly, with a CityCodes built from the target
            // city's code.
            main.onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(((CityCode) city[0]).getCityCode()));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(city[1], ticket(main).getClass());
        }
    }

    @Test
    public void aWrongClockOnTheBusTabAsksToSetTheTimeAndAnExpiredCodeIsFetchedAgain() throws Exception {
        AppUserInfoUitl.getInstance().saveAuthToken(BUS_RIDER);
        MainActivity main = startOn(CityCode.CityCodeSj);
        SJBusTicketFragment tab = (SJBusTicketFragment) ticket(main);
        ImageView code = tab.getView().findViewById(604963688);
        idle(() -> hasImage(code), 8000);

        // Seconds, matching the eight-hex-digit request time in the factor.
        long now = System.currentTimeMillis() / 1000;
        // A request time 600 s ahead of the phone's clock makes the tab show the wrong-time
        // dialog.
        tab.showQrCode(busCode(now + 600, 5));
        Dialog dialog = ThirdCityOpenTest.shown(com.app.shanghai.metro.widget.MessageDialog.class);
        assertEquals(main.getString(R.string.thirdcity_time_wrong), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        // a code requested an hour ago has expired: the tab asks the server for a new one
        SJBusMetroQrCodeBuilder.qrData = null;
        // Requested 3600 s ago with 5 minutes of validity, the code has expired, so the tab asks
        // the server for a new one and the builder produces a 150-character payload again.
        tab.showQrCode(busCode(now - 3600, 5));
        idle(() -> SJBusMetroQrCodeBuilder.qrData != null && SJBusMetroQrCodeBuilder.getQrCodeHex().length() == 150, 8000);
    }

    /**
     * The factor is eight hex digits of request seconds, four of zero and four of minutes. For
     * example, requestTime 0x64000000 and 5 minutes give "6400000000000005".
     */
    private static UQrCodeRes busCode(long requestTime, int minutes) {
        UQrCodeRes res = new UQrCodeRes();
        res.processKey = "00112233445566778899AABBCCDDEEFF";
        res.identification = "A1B2C3D4E5F6";
        res.accountToken = "00000000000000012345";
        res.accountCertCode = "1A2B3C4D";
        res.channelMac = "5E6F7081";
        res.channelCode = "31000000ab000001";
        res.cardType = "0201";
        res.serialNumber = "0000000000000001";
        res.accountBalance = "5000";
        res.busCodeApplyNum = "1";
        res.refreshInterval = "60";
        res.factor = String.format(Locale.ROOT, "%08X%04X%04X", requestTime, 0, minutes);
        return res;
    }

    @Test
    public void aShortCachedTicketColourLeavesTheNingboTabUp() throws Exception {
        PictureCacheModel cache = new PictureCacheModel();
        // A three-digit colour such as "#fff" is saved as the cached ticket colour, and the tab
        // must still be built as NingBoTicketFragment.
        cache.setTicketBgColor("#fff");
        SharePreferenceUtils.saveSharePerfence("PICTUREKEY", cache);
        MainActivity main = startOn(CityCode.CityCodeNb);
        assertTrue(ticket(main) instanceof NingBoTicketFragment);
    }

    @Test
    public void ningboIsOpenedThenShowsItsCodeAndAGatePassOpensTheEntryPage() throws Exception {
        MainActivity main = startOn(CityCode.CityCodeNb);
        assertTrue(ticket(main) instanceof NingBoTicketFragment);
        // not opened yet: the server refuses the Ningbo code
        idle(() -> "尚未开通宁波乘车码".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // the opening page for the Ningbo merchant binds it
        SJBusOpenActivity opening = Robolectric.buildActivity(SJBusOpenActivity.class,
                new Intent(main, SJBusOpenActivity.class).putExtra("PARCELABLE", merchant("100005"))).setup().get();
        ((CheckBox) opening.findViewById(604962936)).setChecked(true);
        // Ticking the checkbox and clicking open binds the Ningbo merchant on the server; the
        // screen finishes once that succeeds.
        opening.findViewById(604963357).performClick();
        idle(opening::isFinishing, 5000);
        assertTrue(AppUserInfoUitl.getInstance().checkNingBoOpenStatus());

        // back on the tab: the SDK's code shows, and a gate pass opens the entry page
        mainController.pause().resume();
        Fragment tab = ticket(main);
        ImageView code = tab.getView().findViewById(R.id.img_scan_code);
        idle(() -> hasImage(code), 10000);
        // Pushes one gate pass for USER; the tab picks it up and starts the entry page.
        ningbo.pass(USER, "0110", 1);
        Intent[] entry = new Intent[1];
        // The one-element array carries the found intent out of the lambda, which can only capture
        // effectively final locals.
        idle(() -> (entry[0] = started(main, "com.app.shanghai.metro.ui.ticket.insuccess.InSuccessActivity")) != null, 10000);
        // The entry intent carries the station name the server gives for this pass.
        assertEquals("鼓楼", entry[0].getStringExtra("stationName"));
    }

    @Test
    public void aNingboTabBuiltForAnOpenedRiderOpensAGatePassOnceAndNoneOnceHidden() throws Exception {
        // opened before the tab is built, which asks for its code twice; the SDK has no login yet
        SJBusOpenActivity opening = Robolectric.buildActivity(SJBusOpenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SJBusOpenActivity.class).putExtra("PARCELABLE", merchant("100005"))).setup().get();
        ((CheckBox) opening.findViewById(604962936)).setChecked(true);
        opening.findViewById(604963357).performClick();
        idle(opening::isFinishing, 5000);
        // The tab is started only after opening has finished, so the rider is already opened when
        // the tab first asks for its code.
        MainActivity main = startOn(CityCode.CityCodeNb);
        // both answers come while the main thread is busy: the second cancels the first session during its login
        Thread.sleep(500);
        ImageView code = ticket(main).getView().findViewById(R.id.img_scan_code);
        idle(() -> hasImage(code), 10000);
        String entry = new android.content.ComponentName(main, "com.app.shanghai.metro.ui.ticket.insuccess.InSuccessActivity").toString();
        List<String> pages = new ArrayList<>();
        // Adds the component of every started intent to pages, across calls, and reports whether
        // the entry page is among them.
        Callable<Boolean> entries = () -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                pages.add(String.valueOf(next.getComponent()));
            }
            return pages.contains(entry);
        };
        ningbo.pass(USER, "0110", 1);
        idle(entries, 10000);
        // the hidden tab polls no more
        mainController.pause();
        // A second pass sent while the screen is paused must not start another entry page.
        ningbo.pass(USER, "0110", 1);
        // Six seconds leaves the tab time to act on the pass if it were still polling.
        idleFor(6000);
        // One last drain collects any intent started during the wait.
        entries.call();
        // Exactly one entry page in total: the first pass opened it once, and the pass sent while
        // hidden opened none.
        assertEquals(1, java.util.Collections.frequency(pages, entry));
    }

    /**
     * A QrMarchant with only merchantId set, which is the field the opening screen's PARCELABLE
     * extra is checked by.
     */
    private static com.app.shanghai.metro.output.QrMarchant merchant(String id) {
        com.app.shanghai.metro.output.QrMarchant merchant = new com.app.shanghai.metro.output.QrMarchant();
        merchant.merchantId = id;
        return merchant;
    }

    @Test
    public void theSharedLogicShowsBannersAndTheNewCityTipAndSwitchesToTheLocatedCity() throws Exception {
        // located in Shanghai while the Ningbo code is chosen, and not yet checked today
        SharePreferenceUtils.remove("currentTime");
        // The static last location and its time are set by reflection, so the tab sees a recent
        // fix with city code 021 without a location request.
        AMapLocation shanghai = new AMapLocation("gps");
        shanghai.setCityCode("021");
        Field last = LocationHelper.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(null, shanghai);
        Field time = LocationHelper.class.getDeclaredField("lastLocationTime");
        time.setAccessible(true);
        time.set(null, System.currentTimeMillis());

        MainActivity main = startOn(CityCode.CityCodeNb);
        View root = ticket(main).getView();
        TextView tip = root.findViewById(R.id.tvNewCity);
        idle(() -> tip.getVisibility() == View.VISIBLE, 5000);
        // The tip must equal this exact string.
        assertEquals("长三角乘车码已支持宁波、杭州、温州、合肥等城市", tip.getText().toString());
        // At least one banner view has been added.
        assertNotNull(((android.view.ViewGroup) root.findViewById(R.id.tickBanner)).getChildAt(0));

        // the merchant chooser lists the cities shown to riders
        root.findViewById(R.id.lyChooseTicketType).performClick();
        Dialog[] chooser = new Dialog[1];
        idle(() -> (chooser[0] = ThirdCityOpenTest.shown(com.app.shanghai.metro.ui.ticket.dialog.QrMerchantDialog.class)) != null, 5000);
        android.view.ViewGroup rows = chooser[0].findViewById(R.id.merchant_list);
        // Waits for eight rows, one for each city shown to riders.
        idle(() -> rows.getChildCount() == 8, 5000);
        chooser[0].dismiss();

        // the located-city prompt: confirming it switches the ticket tab to Shanghai
        Dialog[] prompt = new Dialog[1];
        idle(() -> (prompt[0] = ThirdCityOpenTest.shown(com.app.shanghai.metro.widget.SwitchCityDialog.class)) != null, 5000);
        // Confirming the prompt saves Shanghai as TicketType, swaps the tab to TicketFragmentNew
        // and records today's date as currentTime.
        prompt[0].findViewById(R.id.tv_switch_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CityCode.CityCodeSh.getCityCode() + "", SharePreferenceUtils.getString("TicketType"));
        assertTrue(ticket(main) instanceof TicketFragmentNew);
        assertEquals(DateUtil.getCurrentDate("yyyy-MM-dd"), SharePreferenceUtils.getString("currentTime"));
        // The static location is cleared here because tearDown does not reset it, and later tests
        // would otherwise see a Shanghai fix.
        last.set(null, null);
    }
}
