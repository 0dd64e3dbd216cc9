/*
 * Presenter for the metro QR-code ticket screen. It gates the screen on login and on the user's
 * metro-pay flags, requests the ride QR code and a union-pay page URL, and feeds banners,
 * merchants, a popup and a nearby station to the view. The scan-layout path runs loadMerchants,
 * then matchCityMerchant, which takes a location fix. That fix starts a station lookup
 * (searchPoiByLocation, then loadStationInfo) and may raise a switch-city dialog that switchCity
 * later acts on. Instance flags and a merchant cache limit repeat requests, and SharedPreferences
 * keys keep banners, the last dialog date and the last popup across launches.
 */
package com.app.shanghai.metro.ui.ticket;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.GenericSubscriber;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.IsHideQrcodeMenuRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.PopupResp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.QrMerchantState;
import com.app.shanghai.metro.output.StationFirstLastModel;
import com.app.shanghai.metro.output.StationModel;
import com.app.shanghai.metro.output.StationPlanRunTimeModel;
import com.app.shanghai.metro.output.StationPlanRunTimeResponse;
import com.app.shanghai.metro.output.StationPlanRunTimeRsp;
import com.app.shanghai.metro.output.StationSimpleResponse;
import com.app.shanghai.metro.output.StationSimpleRsp;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.WechatSignResp;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.service.ShortcutsReciever;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.PictureCacheUtil;
import com.app.shanghai.metro.utils.ResUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.library.util.DateUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every network result is routed back to the inherited view field. Most callbacks check that view
 * is non-null before touching it, so a response that arrives after the view is gone is dropped
 * instead of drawn.
 */
public class TicketPresenter extends PasswordKeyListener.RecordPresenter {

    // 广告是否已加载
    private boolean bannerLoaded;

    // 弹窗模版是否已加载
    private boolean popupShown;

    // 商户列表缓存
    private List<QrMarchant> merchantList;

    /**
     * Fixed id under which the pinned home-screen shortcut is requested and looked up. Changing it
     * makes any shortcut already pinned under the old id invisible to the duplicate check in
     * placeShortcut.
     */
    private String shortcutId = "metro_shortcut";
    /**
     * Source of every request made here. Each call takes a callback that casts the generic
     * BaseResponse to the concrete response type it expects.
     */
    private ApiService repository;

    /**
     * Package-private constructor, so only code in this package creates the presenter.
     */
    TicketPresenter(ApiService repository){
        this.repository = repository;
    }

    /**
     * Entry point for the QR flow. It only asks the view to refresh the pay status; the layout
     * decision itself is made in checkMetroPayStatus.
     */
    @Override
    void requestQrCode() {
        // A logged-out user gets a notice whose three strings are title, message and login button
        // text, and nothing is refreshed.
        if (!AppUserInfoUitl.getInstance().isLogin()) {
            view.showNotice(view.context().getString(R.string.skin_text_ticket_not_open_noly),view.context().getString(R.string.skin_text_ticket_please_login),view.context().getString(R.string.skin_text_ticket_login));
            return;
        }
        view.refreshMetroPayStatus();
    }

    /**
     * Picks the layout from three user-info flags. isOpenMetropay "0" leads to the open layout
     * when isCertBody is also "0", and to a certification notice otherwise. Any other
     * isOpenMetropay value leads to the help layout when isShowHelp is true, and to the scan
     * layout plus merchant and popup loading when it is false. Both branches below repeat this
     * logic, so a change must be made in both.
     */
    @Override
    void checkMetroPayStatus() {
        // User info is fetched only when nothing is cached and a view exists to show the spinner.
        if (AppUserInfoUitl.getInstance().getUserInfo() == null && view != null) {
            view.showLoading();
            addDisposable(repository.getUserInfo((DisposableSubscriber) new ContextCallback(view.context()) {
                @Override
                protected void onResponse(BaseResponse response) {
                    handleResult((GetUserInfoRes) response);
                }

                @Override
                protected void onError(String code, String error) {
                    if (view != null) {
                        view.hideLoading();
                        view.showMsg(error);
                    }
                }

                protected void handleResult(GetUserInfoRes getUserInfoRes) {
                    if (view != null) {
                        view.hideLoading();
                        // The response is cached before the decision, so the next call takes the
                        // cached branch without another request.
                        AppUserInfoUitl.getInstance().saveUserInfo(getUserInfoRes);
                        if ("0".equals(getUserInfoRes.isOpenMetropay)) {
                            if ("0".equals(getUserInfoRes.isCertBody)) {
                                view.showOpenLayout();
                            } else {
                                view.showNotice(view.context().getString(R.string.skin_text_ticket_need_certi_title), "", view.context().getString(R.string.skin_text_ticket_certi_now));
                            }

                        } else {
                            if (getUserInfoRes.isShowHelp) {
                                view.showHelpLayout();
                            } else {
                                view.showScanLayout();
                                loadMerchants();
                                loadPopupTemplate();
                            }
                        }
                    }
                }
            }));
            // Return here because the cached branch below would read user info that has not
            // arrived yet.
            return;
        }
        if ("0".equals(AppUserInfoUitl.getInstance().getUserInfo().isOpenMetropay)) {
            if ("0".equals(AppUserInfoUitl.getInstance().getUserInfo().isCertBody)) {
                view.showOpenLayout();
            } else {
                view.showNotice(view.context().getString(R.string.skin_text_ticket_need_certi_title), "", view.context().getString(R.string.skin_text_ticket_certi_now));
            }
        } else {
            if (AppUserInfoUitl.getInstance().getUserInfo().isShowHelp) {
                view.showHelpLayout();
            } else {
                view.showScanLayout();
                loadMerchants();
                loadPopupTemplate();
            }
        }
    }

    //获取二维码
    public void fetchQrCode(String appId, String sign, String requestId, String signType) {
        if(view == null) {
            return;
        }
        // The start time is captured so that the success and error paths can each report the
        // elapsed milliseconds to BuriedPointUtil.
        Date start = new Date();
        LogUtil.d("getQrCodeInfo 开始调用接口");
        view.showLoading(false);

        // The subscription is registered with addDisposable so the presenter can dispose it along
        // with its other subscriptions.
        addDisposable(repository.getQrCode(appId, sign, requestId, signType, new ContextCallback(view.context()) {
            @Override
            protected void onResponse(BaseResponse response) {
                handleResult((UQrCodeRes) response);
            }

            @Override
            protected void onError(String code, String errorMessage) {
                // A transport error is recorded as a "fail" QR init with Error10012, the same code
                // used for unrecognised server error codes below.
                BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                LogUtil.d("生码接口异常:" + code +"," + errorMessage);
                Date currentDate = new Date();
                if (start != null) {
                    // The elapsed time is sent as a decimal string of milliseconds; for example, a
                    // 350 ms call reports "350".
                    BuriedPointUtil.getInstance().requestConsuming(currentDate.getTime() - start.getTime() + "");
                }
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(errorMessage);
                }
            }

            protected void handleResult(UQrCodeRes uQrCodeRes) {

                LogUtil.d("生码接口成功 code:"+uQrCodeRes.getErrCode());
                Date currentDate = new Date();
                if (start != null) {
                    BuriedPointUtil.getInstance().requestConsuming(currentDate.getTime() - start.getTime() + "");
                }
                if (view != null) {
                    view.hideLoading();
                    // Only "9999" yields a QR code. The codes listed next each map to a notice
                    // with a specific button text. For example, "3301" and "3506" both offer
                    // contact-server, while "3504" and "6001" offer i-known.
                    if (TextUtils.equals("9999", uQrCodeRes.errCode)) {
                        LogUtil.d("生码接口成功数据:" + "卡类型:"+uQrCodeRes.cardType );
                        view.showQrCodeInfo(uQrCodeRes);
                    } else if (TextUtils.equals("3504", uQrCodeRes.errCode)) {
                        view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_i_known));
                    } else if (TextUtils.equals("3301", uQrCodeRes.errCode)) {
                        view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_contact_server));
                    } else if (TextUtils.equals("3506", uQrCodeRes.errCode)) {
                        view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_contact_server));
                    } else if (TextUtils.equals("5007", uQrCodeRes.errCode)) {
                        // For "5007" the button depends on the stored pay type: "wechatmetropay"
                        // shows order-wechat and "unionmetropay" shows i-known. Any other pay type
                        // shows nothing, and no failure is recorded.
                        if(StringUtils.equals("wechatmetropay",AppUserInfoUitl.getInstance().getMetroPayType())){
                            view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_order_wechat));
                        }else if(StringUtils.equals("unionmetropay",AppUserInfoUitl.getInstance().getMetroPayType())){
                            view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_i_known));
                        }
                    } else if (TextUtils.equals("6001", uQrCodeRes.errCode)) {
                        view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_i_known));
                    } else if (TextUtils.equals("5008", uQrCodeRes.errCode)) {
                        view.showNotice(view.context().getString(R.string.skin_text_ticket_safe_reminder), uQrCodeRes.errMsg, view.context().getString(R.string.skin_text_ticket_order_wechat));
                    }else if(TextUtils.equals("TRIVEL_QRCORD_BUSY", uQrCodeRes.errCode)){//系统繁忙
                        view.showProblemLayout();
                    }else {
                        // Only codes not matched above are recorded as a failure event; the known
                        // codes show their notice without recording one.
                        BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                        view.showMsg(uQrCodeRes.errMsg);
                    }
                }
            }
        }));
    }

    @Override
    void fetchUnionPayUrl(String tradeNo) {
        // The request carries only the trade number; the remaining three constructor arguments are
        // passed as empty strings.
        GetUnionMetroPayAccessUrl getUnionMetroPayAccessUrl = new GetUnionMetroPayAccessUrl(tradeNo, "", "", "");
        this.view.showLoading();
        repository.getUnionMetroPayAccessUrl(getUnionMetroPayAccessUrl, new ContextCallback(view.context()) {

            @Override
            public void onResponse(BaseResponse response) {
                handleResult((UnionMetropayAccessUrlRes) response);
            }

            public void handleResult(UnionMetropayAccessUrlRes unionMetropayAccessUrlRes) {
                if (view != null) {
                    view.hideLoading();
                    // Any error code other than "9999" shows the server's message and opens no
                    // page. A transport error goes to showError rather than showMsg.
                    if (TextUtils.equals("9999", unionMetropayAccessUrlRes.errCode)) {
                        view.openUrl(unionMetropayAccessUrlRes.unionPageUrl);
                    } else {
                        view.showMsg(unionMetropayAccessUrlRes.errMsg);
                    }
                }
            }

            @Override
            protected void onError(String code,String errorMessage) {
                if(view != null){
                    view.hideLoading();
                    view.showError(errorMessage);
                }
            }
        });
    }

    /**
     * 加载广告
     */
    @Override
    void loadBanners() {
        // Banners cached from the last successful fetch are shown first, so the screen gets ads
        // before the network answers.
        List<BannerAd> bannerAds = SharePreferenceUtils.getList("tickBanner",BannerAd.class);
        if (bannerAds != null && bannerAds.size() > 0){
            List<BannerAd> middleList = new ArrayList<>();
            BannerAd tickTop = null,tickBottom= null,bgimage = null,bgcolor = null, qrbottom = null;
            // Slots are filled by the first banner that matches, so later duplicates are dropped.
            // For example, with two "ad" banners at "top", the first becomes tickTop. The second
            // then fails every later test, including qrbottom, which needs a "qrbottom" position,
            // so it is skipped. Every "banner" item is kept in middleList in list order.
            for (BannerAd banner : bannerAds){
                if (TextUtils.equals("top",banner.showPosition) && TextUtils.equals("ad",banner.showType) && tickTop == null){
                    tickTop = banner;
                }else if (TextUtils.equals("bottom",banner.showPosition) && TextUtils.equals("ad",banner.showType) && tickBottom==null){
                    tickBottom = banner;
                }else if (TextUtils.equals("bgimage",banner.showType) && bgimage==null){
                    bgimage = banner;
                }else if (TextUtils.equals("bgcolor",banner.showType) && bgcolor==null){
                    bgcolor = banner;
                }else if (TextUtils.equals("banner",banner.showType)){
                    middleList.add(banner);
                }else if (TextUtils.equals("qrbottom",banner.showPosition) && TextUtils.equals("ad",banner.showType) && qrbottom==null){
                    qrbottom = banner;
                }
            }
            ((PasswordKeyListener.RecordListView)this.view).showAds( tickTop, tickBottom, bgimage,bgcolor, middleList ,qrbottom);
        }
        // bannerLoaded is set only after a "9999" response, so a failed or erroneous fetch is
        // retried on the next loadBanners call, but a successful one happens at most once per
        // presenter.
        if (!bannerLoaded) {
            // Requests the "qrcode" page's banners of the four types joined by "|" that the
            // classification below looks for.
            repository.getBannerList("qrcode", "ad|bgimage|bgcolor|banner","", new ViewCallback(this.view) {
                @Override
                protected void onResponse(BaseResponse response) {
                    handleResult((BannerAdRes) response);
                }

                protected void handleResult(BannerAdRes bannerAdRes) {
                    if (view != null) {
                        // The list is written to the "tickBanner" cache before errCode is checked,
                        // so any response replaces what the next loadBanners call will show from
                        // cache.
                        SharePreferenceUtils.saveSharePerfence("tickBanner", bannerAdRes.bannerList);
                        if ("9999".equals(bannerAdRes.errCode)) {
                            // The list is also handed to PictureCacheUtil under the "qrcode" key
                            // together with the view's context.
                            PictureCacheUtil.saveOrDeleteSplashPicture("qrcode", view.context(), bannerAdRes.bannerList);
                            bannerLoaded = true;
                            // The sorting here must stay identical to the cached-list loop above
                            // so that the cached and fresh ads land in the same slots.
                            if (bannerAdRes.bannerList!= null) {
                                List<BannerAd> middleList = new ArrayList<>();
                                BannerAd tickTop = null, tickBottom = null, bgimage = null, bgcolor = null, qrbottom = null;
                                for (BannerAd banner : bannerAdRes.bannerList) {
                                    if (TextUtils.equals("top", banner.showPosition) && TextUtils.equals("ad", banner.showType) && tickTop == null) {
                                        tickTop = banner;
                                    } else if (TextUtils.equals("bottom", banner.showPosition) && TextUtils.equals("ad", banner.showType) && tickBottom == null) {
                                        tickBottom = banner;
                                    } else if (TextUtils.equals("bgimage", banner.showType) && bgimage == null) {
                                        bgimage = banner;
                                    } else if (TextUtils.equals("bgcolor", banner.showType) && bgcolor == null) {
                                        bgcolor = banner;
                                    } else if (TextUtils.equals("banner", banner.showType)) {
                                        middleList.add(banner);
                                    } else if (TextUtils.equals("qrbottom", banner.showPosition) && TextUtils.equals("ad", banner.showType) && qrbottom == null) {
                                        qrbottom = banner;
                                    }
                                }
                                ((PasswordKeyListener.RecordListView) view).showAds(tickTop, tickBottom, bgimage, bgcolor, middleList, qrbottom);
                            }
                        }
                    }
                }

                // Errors are ignored; the cached ads stay on screen and bannerLoaded stays false.
                @Override
                protected void onError(String s, String s1) {

                }
            });
        }
    }

    /**
     * 检查是否隐藏二维码菜单
     */
    @Override
    void checkHideQrcodeMenu() {
        // Logged-out users skip the check, which leaves the menu in whatever state it already has.
        if (!AppUserInfoUitl.getInstance().isLogin()) {
            return;
        }
        repository.isHideQrcodeMenu(new ContextCallback(view.context()) {
            @Override
            public void onResponse(BaseResponse response) {
                handleResult((IsHideQrcodeMenuRes) response);
            }

            public void handleResult(IsHideQrcodeMenuRes payMetroIndexListRes) {
                if (view != null) {
                    if (TextUtils.equals("9999", payMetroIndexListRes.errCode)) {
                        // A null isHide is treated as false. Any non-"9999" code or error also
                        // passes false, so the bottom menu stays visible unless the server
                        // explicitly reports true.
                        view.setBomMenuGone(payMetroIndexListRes.isHide != null ? payMetroIndexListRes.isHide : false);
                    } else {
                        view.setBomMenuGone(false);
                    }
                }
            }

            @Override
            protected void onError(String s, String s1) {
                if (view != null) {
                    view.setBomMenuGone(false);
                }
            }
        });
    }

    @Override
    void createShortcut(Context context) {
        String name = context.getString(R.string.skin_text_ticket_quickly_payticket);
        Class<?> cl = MainActivity.class;
        // The icon is looked up by name through ResUtils, so the drawable "icon_qrcode" must exist
        // for the shortcut to get its icon.
        int icon = ResUtils.getResId(context, "drawable", "icon_qrcode");

        placeShortcut(context,cl, name, icon);
    }

    private void placeShortcut(Context context, Class<?> cl, String name, int icon) {
        // On API 26 and later, pinning goes through ShortcutManager. Older systems get the legacy
        // launcher INSTALL_SHORTCUT broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> pinnedShortcuts = mShortcutManager.getPinnedShortcuts();
            // An enabled shortcut with the same id only ends the scan, and the pin request below
            // is still made.
            for (int i = 0; i < pinnedShortcuts.size(); i++) {
                ShortcutInfo shortcutInfo = pinnedShortcuts.get(i);
                if (shortcutInfo.getId().equals(shortcutId)) {
                    // 已存在但被禁用的快捷方式不能再次请求固定
                    if (!shortcutInfo.isEnabled()) {
                        return;
                    }
                    break;
                }
            }
            // If the launcher cannot pin shortcuts, the method ends silently without a fallback.
            if (mShortcutManager.isRequestPinShortcutSupported()) {

                Uri uri = Uri.parse("metro://qrcode");

                Intent qrCodeIntent = new Intent(Intent.ACTION_VIEW, uri);
                qrCodeIntent.setAction(Intent.ACTION_VIEW);

                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, shortcutId)
                                .setIcon(Icon.createWithResource(context, icon))
                                .setShortLabel(name)
                                .setIntent(qrCodeIntent)
                                .build();

                // This explicit broadcast to ShortcutsReciever is wrapped in a PendingIntent with
                // request code 0 and FLAG_UPDATE_CURRENT. A later request therefore updates the
                // same PendingIntent instead of creating a new one.
                Intent pinnedShortcutCallbackIntent =
                        new Intent(context,ShortcutsReciever.class);
                pinnedShortcutCallbackIntent.setAction("demo.shortcuts.ShortcutsReciever");

                // Configure the intent so that your app's broadcast receiver gets
                // the callback successfully.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                        pinnedShortcutCallbackIntent, /* flags */ PendingIntent.FLAG_UPDATE_CURRENT);
                // The PendingIntent's sender is passed as the callback, so ShortcutsReciever
                // receives the broadcast once the user accepts the pin.
                mShortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
            }
        } else {
            // The legacy request is an implicit broadcast; it is handled only by launchers that
            // listen for this action.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // 不允许重复
            shortcut.putExtra("duplicate", false);

            Uri uri = Uri.parse("metro://qrcode");

            Intent qrcordIntent = new Intent(Intent.ACTION_VIEW, uri);
            shortcut.putExtra(
                    Intent.EXTRA_SHORTCUT_INTENT,
                    qrcordIntent);
            // 快捷方式的图标
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(context, icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            // The broadcast is fire-and-forget; nothing here learns whether the shortcut was
            // created.
            context.sendBroadcast(shortcut);
        }
    }

    /**
     * 加载商户
     */
    public void loadMerchants(){
        // The merchant list is fetched once and reused. Because only a "9999" response fills
        // merchantList, an error or a failed code leaves it null, and the next call requests
        // again.
        if (this.merchantList == null) {
            repository.getMerchantList(new ViewCallback(view) {
                @Override
                protected void onResponse(BaseResponse response) {
                    handleResult((MerchantListResp) response);
                }

                protected void handleResult(MerchantListResp resp) {
                    if ("9999".equals(resp.errCode)) {
                        // The list is cached before matching so that later calls skip the request
                        // and go straight to matchCityMerchant.
                        merchantList = resp.data;
                        matchCityMerchant(resp.data);
                    }
                }

                @Override
                protected void onError(String s, String s1) {
                }
            });
        }else {
            matchCityMerchant(this.merchantList);
        }
    }

    /**
     * 切换城市时重新获取商户列表
     */
    public void reloadMerchants(){
        // Always fetches the switch-city list, bypassing merchantList and leaving that cache
        // untouched. The result goes to showMerchants instead of the city match.
        this.view.showLoading();
        repository.getSwitchMerchantList( new ViewCallback(view){
            @Override
            protected void onResponse(BaseResponse response) {
                handleResult((MerchantListResp) response);
            }

            protected void handleResult(MerchantListResp resp) {
                view.hideLoading();
                if ("9999".equals(resp.errCode)) {
                    ((PasswordKeyListener.RecordListView)view).showMerchants(resp.data);
                }
            }

            @Override
            protected void onError(String s, String s1) {
                view.hideLoading();
            }
        });
    }

    //匹配城市商户开通状态
    public void matchCityMerchant(List<QrMarchant> merchants){

        // "currentTime" holds the "yyyy-MM-dd" date on which a switch-city dialog was last shown.
        // When it equals today's formatted date, the location lookup and the city match are
        // skipped for the rest of the day.
        String currentTime = SharePreferenceUtils.getString("currentTime");
        if (!StringUtils.equals(currentTime, DateUtil.getCurrentDate("yyyy-MM-dd"))){
            LocationHelper helper = new LocationHelper();
            // The location callback runs the station search and the city match once a fix arrives.
            helper.requestLocation(view.context(), aMapLocation -> {

                // Without a fix or a merchant list, nothing runs, including the nearby-station
                // search.
                if (aMapLocation == null || merchants == null) {
                    return;
                }
                // The station lookup starts for every fix that gets this far, whether or not any
                // merchant matches the city.
                searchPoiByLocation(aMapLocation);     //加载本地地铁站信息
                String cityCode = aMapLocation.getCityCode();
                // "TicketType" is compared as a string with each city's Models.CityCodes constant
                // plus "", so both values must use the same textual form.
                String cityCodeId = SharePreferenceUtils.getString("TicketType");
                for (QrMarchant merchant : merchants) {
                    // Only merchants whose cityId equals the located city code are considered.
                    // Each branch pairs a city code with a Models.CityCodes constant, and a city
                    // code outside these branches does nothing.
                    if (StringUtils.equals(cityCode,merchant.cityId)){
                        if (StringUtils.equals("0571", cityCode)) {
                            // The merchant state is queried only when the selected ticket type is
                            // not already this city. queryMerchantState shows the dialog and
                            // records today's date.
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.hangzhouCode+"")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        } else if (StringUtils.equals("0574", cityCode)) {
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.ningboCode + "")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        } else if (StringUtils.equals("0577", cityCode)) {
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.wenzhouCode + "")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        } else if (StringUtils.equals("0551", cityCode)) {
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.hefeiCode + "")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        } else if (StringUtils.equals("0592", cityCode)) {
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.xiamenCode + "")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        } else if (StringUtils.equals("0512", cityCode)) {
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.shenzhenCode + "")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        } else if (StringUtils.equals("025", cityCode)) {
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.nanjingCode + "")) {
                                queryMerchantState(merchant.merchantId,cityCode);
                            }
                        }  else if (StringUtils.equals("021", cityCode)) {
                            // The "021" branch, paired with shanghaiCode, needs no merchant query
                            // and shows the dialog with state true directly. It fires only when
                            // TicketType is non-empty and not shanghaiCode; for example, an empty
                            // TicketType never triggers it.
                            if (!StringUtils.equals(cityCodeId, Models.CityCodes.shanghaiCode+"") && !TextUtils.isEmpty(cityCodeId)) {
                                if(view != null){
                                    ((PasswordKeyListener.RecordListView)view).showSwitchCityDialog(cityCode,true);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.getCurrentDate("yyyy-MM-dd"));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    //查询商户开通状态
    public void queryMerchantState(String merchantId,String cityCode){

        // On a "9999" response with a non-null merchant, the dialog is shown with merchant.state
        // and today's date is stored. Errors, failed codes and missing data store nothing, so the
        // daily check runs again on the next match.
        repository.getMerchantState(merchantId, new GenericSubscriber<QrMerchantState>() {
            @Override
            protected void onSuccess(QrMerchantState resp) {
                if(view != null){
                    if(StringUtils.equals(resp.errCode,"9999")) {
                        QrMarchant merchant = resp.data;
                        if (merchant != null) {
                            view.showSwitchCityDialog(cityCode,merchant.state);
                            SharePreferenceUtils.putString("currentTime", DateUtil.getCurrentDate("yyyy-MM-dd"));
                        }
                    }

                }


            }

            @Override
            protected void onError(String s, String s1) {

            }
        });
    }


    /**
     * 查询周边地铁站信息
     */
    public void searchPoiByLocation(AMapLocation aMapLocation) {
        // The search is centred on the fix's latitude and longitude.
        LatLonPoint lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // The keyword and city arguments are empty, so the search relies on the type code and the
        // bound set below.
        PoiSearch.Query query = new PoiSearch.Query("", "150500", "");
        // Results are limited to the first page of two items, and only the first of those is used.
        query.setPageSize(2);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(view.context(), query);
        // The search covers a 2000 m radius around the fix.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only result code 1000 is handled; any other code, or an empty result, drops the
                // lookup without telling the view.
                if (i == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                            // The first POI's title is used as the station name for the station
                            // requests.
                            PoiItem poiItem = poiResult.getPois().get(0);
                            String stationName = poiItem.getTitle();
                            loadStationInfo(stationName);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The search runs asynchronously, and its result is delivered to the listener set above.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 加载车站信息
     */
    void loadStationInfo(String stationName) {
        // Both requests are keyed by the same station name.
        Observable<StationSimpleResponse> stationResponseObservable = repository.getStationSimple(stationName);
        Observable<StationPlanRunTimeResponse> stationPlanObsevable = repository.getStationPlanRunTime(stationName);

        // zip pairs the first emission of each request into one value and waits for both. An error
        // from either request goes to onError.
        Observable.zip(stationResponseObservable, stationPlanObsevable,new BiFunction() {
            @Override
            public Object apply(Object o, Object o2) {
                StationSimpleResponse stationSimpleResponse = (StationSimpleResponse) o;
                StationPlanRunTimeResponse stationPlanRunTimeResponse = (StationPlanRunTimeResponse)o2;
                return combineObject(stationSimpleResponse,stationPlanRunTimeResponse);
            }

            // Attaches run-time plans to first/last-train details. For each line, plans with the
            // same lineNo are found, and each detail gets the run-time model whose upDown matches
            // its own. For example, a line with details "A" and "B" and a plan holding only "B"
            // fills detail "B" and leaves "A" unchanged. When several models match one detail, the
            // last one wins.
            public StationSimpleResponse combineObject(StationSimpleResponse stationSimpleResponse, StationPlanRunTimeResponse stationPlanRunTimeResponse) {
                StationSimpleRsp rsp = stationSimpleResponse.result;
                if (rsp != null) {
                    try {
                        List<StationModel> models = rsp.stationModelList;

                        if (models != null) {
                            for (StationModel lineModel : models) {
                                String lineNo = lineModel.lineNo;
                                List<StationPlanRunTimeRsp> runTimeRsps = stationPlanRunTimeResponse.planTime;
                                if (runTimeRsps != null) {
                                    for (StationPlanRunTimeRsp t : runTimeRsps) {
                                        if (StringUtils.equals(lineNo, t.lineNo)) {
                                            for (StationFirstLastModel firstLastModel : lineModel.stationFirstLastDetailModelList) {
                                                String km = firstLastModel.upDown;
                                                for (StationPlanRunTimeModel stationPlanRunTimeModel : t.stationPlanRunTimeModelList) {
                                                    String upDown = stationPlanRunTimeModel.upDown;
                                                    if (StringUtils.equals(km, upDown)) {
                                                        firstLastModel.stationPlanRunTimeModel = stationPlanRunTimeModel;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){

                    }
                }

                // The same station response object is returned, now carrying the attached plans,
                // rather than a new one.
                return stationSimpleResponse;
            }
        }).compose(applySchedulers()).subscribe(new ViewCallback(this.view) {
            @Override
            protected void onResponse(BaseResponse response) {
                handleResult((StationSimpleResponse) response);
            }

            protected void handleResult(StationSimpleResponse stationSimpleResponse) {
                view.hideLoading();
                // A nearby station is shown only when the result and its station name are present.
                if (stationSimpleResponse.result != null && stationSimpleResponse.result.stationName != null) {
                    view.showNearStation(stationSimpleResponse.result);
                }

            }

            @Override
            protected void onError(String s, String s1) {
                view.hideLoading();
            }
        });
    }

    /**
     * 打开微信小程序
     */
    public void openWechatMiniProgram(){
        this.view.showLoading();
        // The server supplies the app id and the page path for the launch; the mini program's
        // userName below is a fixed string.
        repository.getWechatSign(new ViewCallback(view) {
            @Override
            protected void onResponse(BaseResponse response) {
                handleResult((WechatSignResp) response);
            }

            protected void handleResult(WechatSignResp resp) {
                view.hideLoading();
                String appId = resp.appid;

                // A new IWXAPI is created on every call with the app id from this response.
                IWXAPI api = WXAPIFactory.createWXAPI(view.context(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_xxxxxxxxxxxx"; // 填小程序原始id
                req.path = resp.path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                // The request is sent once, and its result is not checked.
                api.sendReq(req);
            }

            @Override
            protected void onError(String s, String s1) {
                view.hideLoading();
            }
        });
    }

    /**
     * 加载弹窗模版
     */
    public void loadPopupTemplate() {
        // popupShown is set as soon as the request is issued, not when it succeeds, so each
        // presenter asks at most once even if that request fails.
        if (!this.popupShown) {
            repository.getPopup(new ViewCallback(view) {
                @Override
                protected void onResponse(BaseResponse response) {
                    handleResult((PopupResp) response);
                }

                protected void handleResult(PopupResp resp) {
                    if (StringUtils.equals(resp.errCode, "9999")) {
                        // A template is shown only if it is non-empty and differs from the one
                        // last stored under "tickNewCityTips". Storing it afterwards means the
                        // same template is not shown again on later launches.
                        if (!TextUtils.isEmpty(resp.popupTemplate) && !StringUtils.equals(SharePreferenceUtils.getString("tickNewCityTips"), resp.popupTemplate)) {
                            view.showNewCity(resp.popupTemplate);
                            SharePreferenceUtils.putString("tickNewCityTips", resp.popupTemplate);
                        }
                    }
                }

                @Override
                protected void onError(String errCode, String errMsg) {
                }
            });
            this.popupShown = true;
        }
    }

    /**
     * 切换城市
     * @param isMainPresenter 是否在首页调用
     * @param cityId 商户cityId
     */
    public void switchCity(boolean isMainPresenter,BaseActivity activity,String cityId){

        // From the main screen, the city is switched in place through
        // MainActivity.onTicketTypeChanged, which requires activity to be a MainActivity.
        // Otherwise a separate screen opens: openThirdCityTicket for "0571", "0574" and "025", and
        // openThirdCityPay for "0577", "0592", "0551" and "0512".
        if (StringUtils.equals(cityId, "0571")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.hangzhouCode));
            }else{
                Navigator.openThirdCityTicket(activity, "" + CityCode.CityCodeHz.getCityCode());
            }

        } else if (StringUtils.equals(cityId, "0574")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.ningboCode));
            }else{
                Navigator.openThirdCityTicket(activity, "" + CityCode.CityCodeNb.getCityCode());
            }
        } else if (StringUtils.equals(cityId, "0577")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.wenzhouCode));
            }else{
                Navigator.openThirdCityPay(activity, "" + CityCode.CityCodeWz.getCityCode());
            }
        } else if (StringUtils.equals(cityId, "0592")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.xiamenCode));
            }else{
                Navigator.openThirdCityPay(activity, "" + CityCode.CityCodeXm.getCityCode());
            }
        } else if (StringUtils.equals(cityId, "0551")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.hefeiCode));
            }else{
                Navigator.openThirdCityPay(activity, "" + CityCode.CityCodeHf.getCityCode());
            }
        } else if (StringUtils.equals(cityId, "0512")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.shenzhenCode));
            }else{
                Navigator.openThirdCityPay(activity, "" + CityCode.CityCodeSz.getCityCode());
            }
        } else if (StringUtils.equals(cityId, "025")) {
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.nanjingCode));
            }else{
                Navigator.openThirdCityTicket(activity, "" + CityCode.CityCodeNj.getCityCode());
            }
        } else if (StringUtils.equals(cityId, "021")) {
            // "021" acts only on the main screen. Off it, and for any cityId not listed, the
            // method does nothing.
            if (isMainPresenter){
                ((MainActivity)activity).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.shanghaiCode));
            }
        }
    }

}
