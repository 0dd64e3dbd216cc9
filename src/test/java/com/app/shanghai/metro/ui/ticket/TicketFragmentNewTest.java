package com.app.shanghai.metro.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.data.StationInfoStore;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.PopBannerDialog;
import com.app.shanghai.metro.widget.PushDialog;
import com.app.shanghai.metro.widget.RideMenuDialog;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.shmetro.library.service.BlueToothService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.StubServer;

/** The Shanghai ticket tab from the app's start: the ride code, its notices, adverts, station, cities and menu. */
@RunWith(RobolectricTestRunner.class)
public class TicketFragmentNewTest {
    private StubServer server;
    private AppBackend backend;
    private final ArrayList<ActivityController<MainActivity>> started = new ArrayList<>();
    private ServiceController<BlueToothService> service;

    @Before
    public void setUp() throws Exception {
        // a new process: the preferences' holder, the session, the last fix and the BLE service start empty
        reset(SharePreferenceUtils.class, "preferences");
        reset(AppUserInfoUitl.class, "Instance");
        reset(LocationHelper.class, "lastLocation");
        reset(com.app.shanghai.metro.acache.ACache.class, "instance");
        BlueToothService.isServiceRunning = false;
        BlueToothService.isAdvertising = false;
        // ButterKnife's click guard, left closed when a test ended before the looper reopened it
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        server = new StubServer();
        backend = AppBackend.register(server);
        MainBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        if (BlueToothService.isServiceRunning) {
            service.destroy();
        }
        server.stop();
        System.clearProperty("metro.api.url");
        // the session ends with the process: no later test finds this rider signed in
        reset(SharePreferenceUtils.class, "preferences");
        reset(AppUserInfoUitl.class, "Instance");
        reset(com.app.shanghai.metro.acache.ACache.class, "instance");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void signIn() {
        AppUserInfoUitl.getInstance().saveAuthToken(backend.token("13800138000"));
    }

    /** A rider with these flags, in the session store and on the server. */
    private void signInAs(String isOpenMetropay, String isCertBody, boolean isShowHelp, String metropayType) {
        signIn();
        server.route(AppBackend.PREFIX + "user/info", request -> StubServer.Response.json(new com.alibaba.fastjson.JSONObject()
                .fluentPut("errCode", "9999").fluentPut("userMobile", "13800138000").fluentPut("userId", "U20230001")
                .fluentPut("isOpenMetropay", isOpenMetropay).fluentPut("isCertBody", isCertBody)
                .fluentPut("isShowHelp", isShowHelp).fluentPut("metropayType", metropayType)));
        GetUserInfoRes user = new GetUserInfoRes();
        user.userMobile = "13800138000";
        user.userId = "U20230001";
        user.isOpenMetropay = isOpenMetropay;
        user.isCertBody = isCertBody;
        user.isShowHelp = isShowHelp;
        user.metropayType = metropayType;
        AppUserInfoUitl.getInstance().saveUserInfo(user);
    }

    /** The system as the app meets it: storage granted, Bluetooth on or off, the ride service bindable. */
    private void device(boolean bluetoothOn) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        Intent intent = new Intent(app, BlueToothService.class);
        // the system creates the service when the tab binds it: built here, its binder handed over
        service = Robolectric.buildService(BlueToothService.class, intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BlueToothService.class),
                service.get().onBind(intent));
    }

    /** The rider's last fix, in the city of that area code. */
    private static void locatedIn(String cityCode) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2325);
        fix.setLongitude(121.4737);
        fix.setCityCode(cityCode);
        fix.setErrorCode(0);
        LocationHelper helper = new LocationHelper();
        helper.requestLocation(RuntimeEnvironment.getApplication(), location -> { });
        helper.locationListener.onLocationChanged(fix);
    }

    private MainActivity start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        // the start's pop-up banner and a signed-in rider's pushed message are in before the tab's own dialogs are read
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof PopBannerDialog)
                && (!AppUserInfoUitl.getInstance().isLogin() || ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof PushDialog)));
        return controller.get();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The looper runs until done (the server stand-in answers on other threads), 20 s at most. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) {
            idle(10);
        }
    }

    private static TicketFragmentNew ticket(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TicketFragmentNew) {
                return (TicketFragmentNew) fragment;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the looper runs (ButterKnife lets the next tap through only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ride code, not the placeholder: a picture of the code's 300dp. */
    private static boolean codeShown(Activity activity) {
        android.graphics.drawable.Drawable code = ((ImageView) activity.findViewById(R.id.img_scan_code)).getDrawable();
        return code instanceof BitmapDrawable && ((BitmapDrawable) code).getBitmap().getWidth() >= 300;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The next screen the app opened (the main screen's own permission request left aside). */
    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private void answerQrCode(String errCode, String errMsg) {
        server.route(AppBackend.PREFIX + "qrcode/get", request -> StubServer.Response.json(
                new com.alibaba.fastjson.JSONObject().fluentPut("errCode", errCode).fluentPut("errMsg", errMsg)));
    }

    @Test
    public void aSignedInRiderGetsTheRideCodeFromTheServer() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        idleUntil(() -> codeShown(main));
        // the server's code information became the BLE service's code, drawn as a 300dp picture
        assertTrue(codeShown(main));
        assertTrue(shown(main, R.id.layer_scan_code));
        assertFalse(shown(main, R.id.lay_notice));
        assertTrue(BlueToothService.isAdvertising);
        assertEquals("扫码乘车", text(main, R.id.tv_qr_code_title));
        // at the code's refresh interval (60 s) the service renews it; the tip says so for 3 s
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("二维码已刷新", text(main, R.id.tv_qr_code_title));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("扫码乘车", text(main, R.id.tv_qr_code_title));
    }

    @Test
    public void signedOutTheTabAsksToSignInAndBindsNothing() throws Exception {
        device(true);
        MainActivity main = start();
        idle(300);
        assertTrue(shown(main, R.id.lay_notice));
        assertEquals("您还未登录", text(main, R.id.tv_notice_title));
        assertEquals("请先登录后使用乘车码", text(main, R.id.tv_notice_tips));
        assertEquals("登录", text(main, R.id.tv_notice_handle));
        assertFalse(shown(main, R.id.layer_scan_code));
        assertNull(field(ticket(main), "serviceBinder"));
    }

    @Test
    public void theAccountStateDecidesWhatTheTabShows() throws Exception {
        // not opened, not certified: the open page
        signInAs("0", "0", false, "metropay");
        device(true);
        MainActivity main = start();
        idle(200);
        assertTrue(shown(main, R.id.ll_open));
        assertFalse(shown(main, R.id.layer_scan_code));

        // not opened but certified: the certification notice
        signInAs("0", "1", false, "metropay");
        ticket(main).refreshMetroPayStatus();
        assertTrue(shown(main, R.id.lay_notice));
        assertEquals("开通乘车码需先完成实名认证", text(main, R.id.tv_notice_title));
        assertEquals("立即认证", text(main, R.id.tv_notice_handle));

        // opened, help not seen yet: the help page; "I know" brings the code
        signInAs("1", "1", true, "metropay");
        ticket(main).refreshMetroPayStatus();
        assertTrue(shown(main, R.id.lay_help));
        click(main, R.id.iv_bj);
        idleUntil(() -> codeShown(main));
        assertFalse(shown(main, R.id.lay_help));
        assertTrue(shown(main, R.id.layer_scan_code));
        assertTrue(codeShown(main));
    }

    @Test
    public void aRefusedCodeShowsANoticeWhoseButtonActs() throws Exception {
        signInAs("1", "1", false, "unionmetropay");
        device(true);
        answerQrCode("3504", "账户存在安全风险，暂停使用");
        MainActivity main = start();
        idleUntil(() -> shown(main, R.id.lay_notice));
        assertEquals("安全提醒", text(main, R.id.tv_notice_title));
        assertEquals("账户存在安全风险，暂停使用", text(main, R.id.tv_notice_tips));
        // "I know" closes the notice
        click(main, R.id.tv_notice_handle);
        assertFalse(shown(main, R.id.lay_notice));

        // an unpaid trip (5008): "handle" opens the UnionPay repay page for a UnionPay rider
        answerQrCode("5008", "您有一笔行程未支付");
        ticket(main).onGetQrCode(1);
        idleUntil(() -> shown(main, R.id.lay_notice));
        assertEquals("去处理", text(main, R.id.tv_notice_handle));
        click(main, R.id.tv_notice_handle);
        Intent[] page = new Intent[1];
        idleUntil(() -> (page[0] = nextStarted(main)) != null);
        assertTrue(page[0].getStringExtra("url").endsWith("union/page?mode=repay"));

        // the server is busy: the problem page
        answerQrCode("TRIVEL_QRCORD_BUSY", "系统繁忙");
        ticket(main).onGetQrCode(1);
        idleUntil(() -> shown(main, R.id.lay_bison_problem));
        assertTrue(shown(main, R.id.lay_bison_problem));
    }

    @Test
    public void theTicketAdvertsComeFromTheServer() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        idleUntil(() -> shown(main, R.id.scroll_text));
        // top advert: the scrolling text; a tap opens its page
        assertTrue(text(main, R.id.scroll_text).startsWith("扫码进站更便捷，出站自动扣费"));
        click(main, R.id.scroll_text);
        assertEquals("https://www.shmetro.example/help", nextStarted(main).getStringExtra("url"));
        // the middle banner and the background colour
        assertTrue(shown(main, R.id.convenientBanner));
        assertEquals(0xFFE3002B, ((ColorDrawable) main.findViewById(R.id.rl_content).getBackground()).getColor());
        // kept for the next start
        assertEquals(3, SharePreferenceUtils.getList("tickBanner", com.app.shanghai.metro.output.BannerAd.class).size());
    }

    @Test
    public void theNearestStationShowsItsLinesAndOpensItsPage() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        idle(200);
        // the station the map search found around the rider
        ticket(main).presenter.loadStationInfo("人民广场");
        idleUntil(() -> shown(main, R.id.rlnear));
        assertEquals("人民广场", text(main, R.id.tv_st_name));
        LinearLayout lines = (LinearLayout) main.findViewById(R.id.liner_all_lines);
        assertEquals(3, lines.getChildCount());
        click(main, R.id.tv_st_name);
        Intent detail = nextStarted(main);
        assertEquals("com.app.shanghai.metro.ui.station.StationDetailActivity", detail.getComponent().getClassName());
        assertEquals("人民广场", detail.getStringExtra("stationName"));
    }

    @Test
    public void inAnotherRideCodeCityTheTabOffersItOncePerDay() throws Exception {
        signIn();
        device(true);
        locatedIn("0574");
        MainActivity main = start();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SwitchCityDialog);
        // Ningbo's code is not opened: the offer to open it
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof SwitchCityDialog && offer.isShowing());
        assertEquals("宁波乘车码已上线，是否去开通？", text(offer, R.id.tv_switch_msg));
        assertEquals(com.app.shanghai.library.util.DateUtil.getCurrentDate("yyyy-MM-dd"), SharePreferenceUtils.getString("currentTime"));
        offer.findViewById(R.id.tv_switch_sure).performClick();
        Intent ningbo = nextStarted(main);
        assertEquals(MainActivity.class.getName(), ningbo.getComponent().getClassName());
        assertEquals(2, ningbo.getIntExtra("tabIndex", 0));
        assertEquals(Models.CityCodes.ningboCode + "", SharePreferenceUtils.getString("TicketType"));
        // asked today already: the merchants reload without a new offer
        ticket(main).presenter.loadMerchants();
        idle(300);
        assertFalse(offer.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theCityListSwitchesTheTabToAnOpenedCity() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        // the server's new-city tip, kept when it comes and shown once some 400 ms later
        idleUntil(() -> !SharePreferenceUtils.getString("tickNewCityTips").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(shown(main, R.id.tv_new_city));
        assertEquals("长三角乘车码已支持宁波、杭州、温州、合肥等城市", text(main, R.id.tv_new_city));
        assertEquals("长三角乘车码已支持宁波、杭州、温州、合肥等城市", SharePreferenceUtils.getString("tickNewCityTips"));
        click(main, R.id.tv_new_city);
        assertFalse(shown(main, R.id.tv_new_city));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.app.shanghai.metro.ui.ticket.dialog.QrMerchantDialog);
        Dialog cities = ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) cities.findViewById(R.id.merchant_list);
        // the rider's opened cities: Shanghai only
        assertEquals(1, rows.getChildCount());
        assertEquals("上海 上海轨道交通", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_merchant_name)).getText().toString());
        rows.getChildAt(0).performClick();
        idle(100);
        assertEquals(Models.CityCodes.shanghaiCode + "", SharePreferenceUtils.getString("TicketType"));
        assertTrue(ticket(main) != null);
    }

    /** The ride menu ("more" on the tab), as the tab opens it. */
    private static RideMenuDialog menu(MainActivity main) {
        click(main, R.id.tv_bom);
        RideMenuDialog menu = (RideMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRideMenuPinsTheShortcutAndOpensTheBomPageDuringATrip() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        idle(200);
        // "add to desktop": a pinned shortcut to metro://qrcode
        RideMenuDialog menu = menu(main);
        tap(menu, R.id.tv_pause_use);
        assertFalse(menu.isShowing());
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("快捷乘车", pinned.get(0).getShortLabel().toString());
        assertEquals("metro://qrcode", pinned.get(0).getIntent().getDataString());
        // BOM: only during a trip
        tap(menu(main), R.id.vBom);
        assertEquals("当前不在行程中，暂不能使用BOM服务", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        TravelRecordModel entry = new TravelRecordModel();
        entry.setMark("01000000");
        StationInfoStore.saveRecord(main, entry);
        tap(menu(main), R.id.vBom);
        assertEquals("com.app.shanghai.metro.ui.bom.BomActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theServerCanHideTheBomEntry() throws Exception {
        // the entry is the opened rider's: known from the last session
        signInAs("1", "1", false, "metropay");
        device(true);
        server.route(AppBackend.PREFIX + "qrcode/hideMenu", request -> StubServer.Response.json(
                new com.alibaba.fastjson.JSONObject().fluentPut("errCode", "9999").fluentPut("isHide", true)));
        MainActivity main = start();
        RideMenuDialog menu = (RideMenuDialog) field(ticket(main), "rideMenuDialog");
        idleUntil(() -> (Boolean) field(menu, "isHide"));
        assertFalse(menu(main).findViewById(R.id.vBom).isShown());
    }

    @Test
    public void theTabsLinksOpenTheirPages() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        idle(200);
        click(main, R.id.tv_custom_service);
        assertEquals("com.alipay.mobile.nebulacore.ui.H5Activity", nextStarted(main).getComponent().getClassName());
        click(main, R.id.btn_charge_code);
        assertEquals("com.app.shanghai.metro.ui.ridingrecord.RidingRecordActivity", nextStarted(main).getComponent().getClassName());
        click(main, R.id.lay_choose_city);
        Intent cities = nextStarted(main);
        assertEquals("com.app.shanghai.metro.ui.ticket.citylist.CityListActivity", cities.getComponent().getClassName());
        assertEquals("100001", cities.getStringExtra("cityCode"));
        // the first-use tips close for good
        click(main, R.id.iv_ts);
        assertFalse(shown(main, R.id.iv_ts));
        assertEquals(1, SharePreferenceUtils.getInt("tickTips"));
    }

    @Test
    public void aGatePassIsRecordedAndOpensTheExitPage() throws Exception {
        signIn();
        device(true);
        MainActivity main = start();
        idleUntil(() -> codeShown(main));
        // the gate read the code at the exit of People's Square, line 1
        ticket(main).onTaskFinished("人民广场", "1", 2, "0112", "03", 2, false, new Date());
        TravelRecordModel exit = StationInfoStore.getOutStation(main);
        assertEquals("10000000", exit.getMark());
        assertEquals("人民广场 011203", exit.getOutStationName());
        assertEquals("011203", exit.getOutNumber());
        assertEquals("13800138000", exit.getMobile());
        assertEquals(1, StationInfoStore.getTravelFlowList(main).size());
        // the record page at once, the exit page 200 ms later
        Intent record = nextStarted(main);
        assertEquals("com.app.shanghai.metro.ui.ridingrecord.RidingRecordActivity", record.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent out = nextStarted(main);
        assertEquals("com.app.shanghai.metro.ui.ticket.outsuccess.OutSuccessActivity", out.getComponent().getClassName());
        assertEquals("人民广场", out.getStringExtra("stationName"));
    }

    @Test
    public void withBluetoothOffTheTabAsksToSwitchItOn() throws Exception {
        signIn();
        device(false);
        MainActivity main = start();
        Intent[] request = new Intent[1];
        idleUntil(() -> (request[0] = nextStarted(main)) != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request[0].getAction());
        assertFalse(BlueToothService.isAdvertising);
        // the service reports Bluetooth off once more: the request is not made again
        ticket(main).onCheckDevice(3);
        assertNull(nextStarted(main));
        // the rider says no: the code goes back to its placeholder and the tab explains
        TicketFragmentNew fragment = ticket(main);
        fragment.onActivityResult(1, Activity.RESULT_CANCELED, null);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        // the rider switches Bluetooth on later: the service shows the code
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(main, R.id.iv_alarm);
        idleUntil(() -> codeShown(main));
        assertTrue(BlueToothService.isAdvertising);
        assertFalse(explain.isShowing());
    }
}
