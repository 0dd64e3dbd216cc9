/*
 * Builds explicit intents that name screen classes inside the app's own package, adds the extras
 * each screen expects and starts them. A new-task flag is added when the caller is not an
 * activity. Most public methods are thin aliases that forward to one builder with the same
 * arguments. Screen data goes under one shared key, which getIntentData reads back on the
 * receiving side. Some calls store the chosen city in preferences before opening the main screen,
 * and the last group starts or stops the upload service.
 */
package com.app.shanghai.metro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.input.RoutePlaningReq;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import java.io.Serializable;

/**
 * Opens the app's screens (named by class, with their extras: "url", "title", "cityCode",
 * "stationName", "type", and the screen's data under "PARCELABLE"; the getters read them back) and
 * starts or stops its services. Web pages and rich text open in the H5 container's page screen.
 */
public class Navigator {
    /**
     * Screen names are built on this prefix; every class must live in the app's own package, since
     * intent() builds components from getPackageName().
     */
    private static final String PKG = "com.app.shanghai.metro.ui.";
    private static final String MAIN = PKG + "main.MainActivity";
    private static final String SYNC = "com.app.shanghai.metro.service.UploadTravelService";
    private static final String H5 = "com.alipay.mobile.nebulacore.ui.H5Activity";

    /**
     * An explicit intent naming a class inside this app, so no intent filter is needed; a misspelt
     * class name fails only when startActivity throws ActivityNotFoundException.
     */
    private static Intent intent(Context context, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs a new task, or the platform rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void start(Context context, String className) {
        start(context, intent(context, className));
    }

    private static void start(Context context, String className, String key, String value) {
        start(context, intent(context, className).putExtra(key, value));
    }

    /**
     * Only Serializable data fits this overload; it is stored under "PARCELABLE", the key
     * getIntentData reads.
     */
    private static void start(Context context, String className, Serializable data) {
        start(context, intent(context, className).putExtra("PARCELABLE", data));
    }

    /* ---------- extras read back by the screens ---------- */

    public static String getCityCode(Activity activity) {
        // Each getter returns null when the screen was started without that extra.
        return activity.getIntent().getStringExtra("cityCode");
    }

    public static String getSelectedCity(Activity activity) {
        return getCityCode(activity);
    }

    public static Object getIntentData(Activity activity) {
        return activity.getIntent().getSerializableExtra("PARCELABLE");
    }

    public static String getStationName(Activity activity) {
        return activity.getIntent().getStringExtra("stationName");
    }

    /* ---------- web pages and rich text ---------- */

    public static void openWebView(Context context, String title, String url) {
        // The title and the address travel as the "title" and "url" extras of the container page.
        start(context, intent(context, H5).putExtra("title", title).putExtra("url", url));
    }

    /**
     * This alias and the others below lead to openWebView with the same arguments.
     */
    public static void toWebView(Context context, String title, String url) {
        openWebView(context, title, url);
    }

    public static void startWebView(Context context, String title, String url) {
        openWebView(context, title, url);
    }

    public static void openWebPage(Context context, String title, String url) {
        openWebView(context, title, url);
    }

    public static void openUrl(Context context, String title, String url) {
        openWebView(context, title, url);
    }

    public static void startWebActivity(Context context, String title, String url) {
        openWebView(context, title, url);
    }

    /** The bean's content (HTML) as a page under its title. */
    public static void openHtml(Context context, HtmlBean bean) {
        // The HTML becomes a data URI. Uri.encode percent-escapes it so characters such as "#" or
        // "%" cannot end or corrupt the address, e.g. "<p>a b</p>" becomes
        // "%3Cp%3Ea%20b%3C%2Fp%3E". Null content gives an empty page.
        openWebView(context, bean.getTitle(), "data:text/html;charset=utf-8," + Uri.encode(bean.getContent() == null ? "" : bean.getContent()));
    }

    public static void openHtmlPage(Context context, HtmlBean bean) {
        openHtml(context, bean);
    }

    public static void startHtmlPage(Context context, HtmlBean bean) {
        openHtml(context, bean);
    }

    public static void startHtmlActivity(Context context, HtmlBean bean) {
        openHtml(context, bean);
    }

    /* ---------- main screen and ticket tab ---------- */

    /** The main screen, which opens the advert's or link's url (type 1: a splash advert). */
    public static void open(Activity activity, int type, String url) {
        // type is put as an int extra and url as a string; the main screen decides which values it
        // acts on.
        start(activity, intent(activity, MAIN).putExtra("type", type).putExtra("url", url));
    }

    public static void startMainActivity(Context context) {
        start(context, MAIN);
    }

    public static void startCityTicketActivity(Activity activity) {
        // tabIndex 2 selects the ticket tab the main screen opens on.
        start(activity, intent(activity, MAIN).putExtra("tabIndex", 2));
    }

    /** The ticket tab showing the city's ride code (the city becomes the chosen "TicketType"). */
    public static void openThirdCityTicket(Activity activity, String cityCode) {
        // The city is stored before the start, so it is already saved when the main screen comes
        // up.
        SharePreferenceUtils.putString("TicketType", cityCode);
        startCityTicketActivity(activity);
    }

    public static void openCityTicket(Activity activity, String cityCode) {
        openThirdCityTicket(activity, cityCode);
    }

    public static void openCityCodeA(Activity activity, String cityCode) {
        openThirdCityTicket(activity, cityCode);
    }

    public static void startThirdCityTicket(Activity activity, String cityCode) {
        openThirdCityTicket(activity, cityCode);
    }

    /** The city's agreement page (ThirdCityCommonOpenSureActivity): confirmed, it answers RESULT_OK to request 1000. */
    public static void openTicketPage(Activity activity, String cityCode) {
        // Started for a result rather than through start(), so no new-task flag is added and the
        // answer reaches this activity's onActivityResult with code 1000.
        activity.startActivityForResult(intent(activity, PKG + "ticket.thirdcity.ThirdCityCommonOpenSureActivity").putExtra("cityCode", cityCode), 1000);
    }

    public static void openCityPage(Activity activity, String cityCode) {
        // Unlike openTicketPage, this skips the agreement page and goes straight to the ticket
        // tab.
        openThirdCityTicket(activity, cityCode);
    }

    /** The city's pay-channel opening page (cities whose code needs a signed pay channel). */
    public static void openThirdCityPay(Activity activity, String cityCode) {
        start(activity, PKG + "ticket.thirdcity.ThirdCityCommonOpenActivity", "cityCode", cityCode);
    }

    public static void openOtherCityTicket(Activity activity, String cityCode) {
        openThirdCityPay(activity, cityCode);
    }

    public static void openCityCodeB(Activity activity, String cityCode) {
        openThirdCityPay(activity, cityCode);
    }

    /** A merchant's opening page (bus code, Ningbo). */
    public static void startMerchantActivity(Activity activity, String merchantId) {
        QrMarchant merchant = new QrMarchant();
        // The id travels inside a QrMarchant under "PARCELABLE"; the overload used means
        // QrMarchant is Serializable, and the page can read it back through getIntentData.
        merchant.merchantId = merchantId;
        start(activity, PKG + "ticket.thirdcity.SJBusOpenActivity", merchant);
    }

    public static void openCityList(Activity activity, String cityCode) {
        start(activity, PKG + "ticket.citylist.CityListActivity", "cityCode", cityCode);
    }

    /* ---------- stations and trips ---------- */

    public static void openStationDetail(Activity activity, String stationName) {
        start(activity, PKG + "station.StationDetailActivity", "stationName", stationName);
    }

    public static void openStationEntry(Activity activity, String stationName) {
        start(activity, PKG + "ticket.insuccess.InSuccessActivity", "stationName", stationName);
    }

    public static void openStationExit(Activity activity, String stationName) {
        start(activity, PKG + "ticket.outsuccess.OutSuccessActivity", "stationName", stationName);
    }

    public static void openAcrossIn(Activity activity, String stationName) {
        openStationEntry(activity, stationName);
    }

    public static void openAcrossOut(Activity activity, String stationName) {
        openStationExit(activity, stationName);
    }

    public static void openRecordPage(Activity activity, Bundle bundle) {
        // The bundle rides under "PARCELABLE"; openTravelRecord opens the same screen with no
        // extra.
        start(activity, intent(activity, PKG + "ridingrecord.RidingRecordActivity").putExtra("PARCELABLE", bundle));
    }

    public static void openTravelRecord(Activity activity) {
        start(activity, PKG + "ridingrecord.RidingRecordActivity");
    }

    public static void toRoutePlaning(Context context, RoutePlaningReq req) {
        // The request travels as Serializable data under "PARCELABLE".
        start(context, PKG + "routeplan.RoutePlaningActivity", req);
    }

    public static void startRoutePlan(Context context, RoutePlaningReq req) {
        toRoutePlaning(context, req);
    }

    public static void startMetroMap(Activity activity) {
        start(activity, PKG + "metromap.MetroMapActivity");
    }

    public static void startSearchPoint(Activity activity, String tag) {
        // The tag is passed under the shared "type" key, as are the page and type arguments
        // further down.
        start(activity, PKG + "searchpoint.SearchPointActivity", "type", tag);
    }

    public static void startCollectSetting(Activity activity) {
        start(activity, PKG + "mine.collect.CollectActivity");
    }

    public static void startLineList(Activity activity) {
        start(activity, PKG + "line.LineListActivity");
    }

    public static void startStationSearch(Activity activity, String type) {
        start(activity, PKG + "station.StationSearchActivity", "type", type);
    }

    public static void startSubwayInfo(Activity activity) {
        start(activity, PKG + "subwayinfo.SubwayInfoActivity");
    }

    public static void startTravelRemind(Activity activity) {
        start(activity, PKG + "arrivalreminding.TravelRemindActivity");
    }

    /** A train's details: the arrivals of its line in one direction (1 down, 2 up) at the station. */
    public static void startTrainDetails(Activity activity, Serializable station, String lineNo, int direction) {
        // Three extras: the station under "PARCELABLE", the line under "lineNo" and the direction
        // as an int under "direction".
        start(activity, intent(activity, PKG + "arrivalreminding.traindetails.TrainDetailsActivity")
                .putExtra("PARCELABLE", station).putExtra("lineNo", lineNo).putExtra("direction", direction));
    }

    public static void openScan(Activity activity) {
        start(activity, PKG + "scan.ScanActivity");
    }

    public static void startNativePage(Activity activity, String page) {
        start(activity, PKG + "nativepage.NativePageActivity", "type", page);
    }

    /* ---------- account, wallet and pay ---------- */

    public static void startLogin(Activity activity) {
        start(activity, PKG + "login.LoginActivity");
    }

    public static void openHelp(Activity activity) {
        start(activity, PKG + "help.HelpActivity");
    }

    public static void startUserInfo(Activity activity) {
        start(activity, PKG + "mine.userinfo.UserInfoActivity");
    }

    public static void startLanguage(Activity activity) {
        start(activity, PKG + "mine.language.LanguageActivity");
    }

    public static void startMyWallet(Activity activity) {
        start(activity, PKG + "mine.wallet.MyWalletAct");
    }

    public static void startMyRights(Activity activity) {
        start(activity, PKG + "rightsandinterests.MyRightsInterestsActivity");
    }

    public static void startIntelligentBuilding(Activity activity) {
        start(activity, PKG + "mine.intelligentbuilding.IntelligentBuildingActivity");
    }

    public static void startBalance(Activity activity) {
        start(activity, PKG + "mine.wallet.balance.BalanceActivity");
    }

    public static void openRecharge(Activity activity, String type) {
        start(activity, PKG + "mine.wallet.recharge.BalanceRechargeAct", "type", type);
    }

    public static void startSequenceWay(Activity activity) {
        start(activity, PKG + "mine.wallet.sequence.SequenceWayActivity");
    }

    public static void startDebitMode(Activity activity) {
        start(activity, PKG + "mine.wallet.debitmode.DebitModeActivity");
    }

    public static void startWalletRecord(Activity activity) {
        start(activity, PKG + "mine.wallet.record.WalletRecordActivity");
    }

    public static void startPledgeAmount(Activity activity) {
        start(activity, PKG + "mine.wallet.pledge.PledgeAmountActivity");
    }

    public static void toNoCouponsPage(Activity activity) {
        start(activity, PKG + "rightsandinterests.MyRightsInterestsNoConpusActivity");
    }

    public static void openPayment(Activity activity) {
        start(activity, PKG + "payset.PaySetActivity");
    }

    /** Signing of a Shanghai pay method: type 1 Alipay, 2 UnionPay, 3 WeChat. */
    public static void openPayAccountSign(Context context, int type) {
        // Takes a Context, so it may be called from outside an activity; start then adds the
        // new-task flag.
        start(context, intent(context, PKG + "payset.PayAccountSignActivity").putExtra("type", type));
    }

    /** A city whose code is opened on its own ticket page (Hangzhou, Ningbo, Nanjing in the pay channels). */
    public static void openCityPaySetting(Context context, String cityCode) {
        // Same effect as openThirdCityTicket, but usable from any Context.
        SharePreferenceUtils.putString("TicketType", cityCode);
        start(context, intent(context, MAIN).putExtra("tabIndex", 2));
    }

    /** A city's pay channels; the merchant id is the city's code. */
    public static void openCityPayDetail(Context context, String merchantId) {
        // The merchant id is sent under the "cityCode" key, the one the pay-channel list screen
        // gets.
        start(context, PKG + "payset.other.PaySetOpenListActivity", "cityCode", merchantId);
    }

    /* ---------- outside the app ---------- */

    public static void openBluetoothSettings(Activity activity) {
        // System settings are opened with the platform's settings actions, started directly on the
        // activity.
        activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public static void openSystemTimeSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    public static void startDateSettings(Activity activity) {
        openSystemTimeSettings(activity);
    }

    public static void startAlipayApp(Activity activity) {
        try {
            // A VIEW intent on this scheme link; whichever installed app claims the scheme is
            // opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp")));
        } catch (ActivityNotFoundException e) {
            // No app handles the link on this phone; nothing is opened.
        }
    }

    /* ---------- services ---------- */

    /** Uploads the stored gate passes (the bundle, if any, picks the task under "type"). */
    public static void startSyncService(Context context, Bundle bundle) {
        Intent intent = intent(context, SYNC);
        if (bundle != null) {
            // Without a bundle the service gets no "PARCELABLE" extra, and so no task type;
            // onPermissionsGranted starts it this way.
            intent.putExtra("PARCELABLE", bundle);
        }
        // A second start while the service runs delivers another start command to the same
        // instance instead of creating a new service.
        context.startService(intent);
    }

    public static void stopSyncService(Context context) {
        // Stops the service however many times it was started.
        context.stopService(intent(context, SYNC));
    }

    /** The background work of a running app: the upload of stored gate passes. */
    public static void startAppServices(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startSyncService(context, bundle);
    }

    public static void stopAppServices(Context context) {
        stopSyncService(context);
    }

    /** Storage may be written now: the stored gate passes go up. */
    public static void onPermissionsGranted(Activity activity) {
        startSyncService(activity, null);
    }
}
