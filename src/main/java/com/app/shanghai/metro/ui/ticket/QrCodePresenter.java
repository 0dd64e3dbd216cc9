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

import com.app.shanghai.library.util.DateUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.IsHideQrcodeMenuRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.PopupResp;
import com.app.shanghai.metro.output.QrMarchant;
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter that inherits view from PasswordKeyListener.RecordPresenter; ads, merchants and the
 * city dialog need the extra methods of PasswordKeyListener.RecordListView, so view is cast to
 * that type for those calls.
 */
public class QrCodePresenter extends PasswordKeyListener.RecordPresenter {

    /**
     * Source of every network request made here; it is set once in the constructor.
     */
    private ApiService repository;
    /**
     * Fixed id used both to look for an already pinned shortcut and to build the new one, so
     * repeated pin requests all target the same shortcut.
     */
    private String shortcutId = "metro_shortcut";
    /**
     * Set only after a banner response with errCode "9999", so a failed or rejected request is
     * tried again on the next loadBanners call, while a success stops all later network loads for
     * this instance.
     */
    private boolean bannerLoaded;
    /**
     * Set as soon as the popup request is issued rather than on success, so each presenter
     * instance asks for the popup at most once, even when that request fails.
     */
    private boolean popupShown;

    QrCodePresenter(ApiService repository) {
        this.repository = repository;
    }


    /**
     * Without a login the view gets a notice offering a login button; otherwise it is asked to
     * refresh the metro-pay status, which leads back to checkMetroPayStatus.
     */
    @Override
    void requestQrCode() {
        if (!AppUserInfoUitl.getInstance().isLogin()) {
            view.showNotice(view.context().getString(R.string.metro_tips), view.context().getString(
                    R.string.metro_login_str), view.context().getString(R.string.metro_login));
        } else {
            view.refreshMetroPayStatus();
        }
    }

    @Override
    void checkMetroPayStatus() {
        // Uses the cached user info when there is any; otherwise fetches it first and then applies
        // the same decision tree in handleUserInfo below.
        if (AppUserInfoUitl.getInstance().getUserInfo() != null && view != null) {
            // The decision tree: when metro pay is not open ("0"), an isCertBody of "0" shows the
            // open layout and any other value shows a notice with only an OK button. When metro
            // pay is open, the help layout or the scan layout is shown.
            if ("0".equals(AppUserInfoUitl.getInstance()
                    .getUserInfo().isOpenMetropay)) {
                if ("0".equals(AppUserInfoUitl.getInstance()
                        .getUserInfo().isCertBody)) {
                    view.showOpenLayout();
                } else {
                    view.showNotice(view.context().getString(R.string.metro_no_body_str), "",
                            view.context().getString(R.string.metro_ok));
                }
            } else {
                if (AppUserInfoUitl.getInstance().getUserInfo().isShowHelp) {
                    view.showHelpLayout();
                } else {
                    // Merchants and the new-city popup are loaded only on the scan path, so users
                    // who still see the help or open layout trigger neither request.
                    view.showScanLayout();
                    loadMerchants();
                    // 显示新城市通知
                    loadPopup();
                }
            }
        } else {
            // The loading indicator shown here is hidden on both success and failure, but only
            // while view is still attached.
            view.showLoading();
            addSubscription(repository.getUserInfo(new ContextCallback(view.context()) {
                @Override
                protected void onSuccess(BaseResponse baseResp) {
                    handleUserInfo((GetUserInfoRes) baseResp);
                }

                @Override
                protected void onFailure(String errorCode, String errorMsg) {
                    if (view != null) {
                        view.hideLoading();
                        view.showMsg(errorMsg);
                    }
                }

                protected void handleUserInfo(GetUserInfoRes res) {
                    if (view != null) {
                        view.hideLoading();
                        // Caches the response before branching, so the next checkMetroPayStatus
                        // call takes the cached path and makes no request.
                        AppUserInfoUitl.getInstance().saveUserInfo(res);
                        if ("0".equals(res.isOpenMetropay)) {
                            if ("0".equals(res.isCertBody)) {
                                view.showOpenLayout();
                            } else {
                                view.showNotice(view.context().getString(R.string.metro_no_body_str
                                ), "", view.context().getString(R.string.metro_ok));
                            }
                        } else {
                            if (res.isShowHelp) {
                                view.showHelpLayout();
                            } else {
                                view.showScanLayout();
                                loadMerchants();
                                // 显示新城市通知
                                loadPopup();
                            }
                        }
                    }
                }
            }));
        }
    }


    /**
     * 获取生码信息
     */
    public void requestQrCode(String seid, String cardMedia, String cardNo, String shortCut) {

        // The start time is captured before the request, and elapsed milliseconds are reported on
        // both success and failure; for example, a reply after 350 ms reports "350".
        Date requestTime = new Date();
        LogUtil.e("getQrCodeInfo 开始调用接口");

        view.showLoading(false);
        addSubscription(repository.getQrCode(seid, cardMedia, cardNo, shortCut, new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse baseResp) {
                handleQrCode((UQrCodeRes) baseResp);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                // Network failures are reported to the tracking utility with the same fail code as
                // unknown result codes further down.
                BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                LogUtil.e("生码接口异常:" + errorCode + "," + errorMsg);
                Date endTime = new Date();
                if (requestTime != null) {
                    BuriedPointUtil.getInstance().requestConsuming((endTime.getTime() - requestTime.getTime()) + "");
                }

                if (view != null) {
                    view.hideLoading();
                    view.showMsg(errorMsg);
                }
            }

            protected void handleQrCode(UQrCodeRes res) {
                LogUtil.e("生码接口成功 code:" + res.getErrCode());

                Date endTime = new Date();
                if (requestTime != null) {
                    BuriedPointUtil.getInstance().requestConsuming((endTime.getTime() - requestTime.getTime()) + "");
                }

                if (view != null) {
                    view.hideLoading();
                    // Only "9999" yields a QR code. Each other known errCode maps to a notice
                    // whose button text selects the follow-up action, and the busy code maps to
                    // the problem layout.
                    if (TextUtils.equals("9999", res.errCode)) {
                        LogUtil.e("生码接口成功数据:卡类型:" + res.cardType);
                        view.showQrCodeInfo(res);
                    } else if (TextUtils.equals("3504", res.errCode)) {
                        // An empty third argument gives this notice no action button, unlike the
                        // auth and pay cases below.
                        view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                "");
                    } else if (TextUtils.equals("3301", res.errCode)) {
                        view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                view.context().getString(R.string.metro_goto_auth));
                    } else if (TextUtils.equals("3506", res.errCode)) {
                        view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                view.context().getString(R.string.metro_goto_auth));
                    } else if (TextUtils.equals("5007", res.errCode)) {
                        // The button depends on the stored metro-pay type; if that type is neither
                        // "wechatmetropay" nor "unionmetropay", nothing is shown after loading
                        // hides.
                        if (StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType())) {
                            view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                    view.context().getString(R.string.metro_goto_wx));
                        } else if (StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType())) {
                            view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                    view.context().getString(R.string.metro_goto_pay));
                        }
                    } else if(TextUtils.equals("6001", res.errCode)) {
                        view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                view.context().getString(R.string.metro_goto_pay));
                    } else if(TextUtils.equals("5008", res.errCode)) {
                        view.showNotice(view.context().getString(R.string.metro_hint), res.errMsg,
                                view.context().getString(R.string.metro_goto_wx));
                    } else if (TextUtils.equals("TRIVEL_QRCORD_BUSY", res.errCode)) {
                        // This code shows a dedicated layout instead of a notice.
                        view.showProblemLayout();
                    } else {
                        // Any unrecognised errCode is counted as a failure and its server message
                        // is shown as is.
                        BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                        view.showMsg(res.errMsg);
                    }
                }
            }
        }));
    }

    @Override
    void fetchUnionPayUrl(String tag) {
        // Only the tag is filled in; the three other request fields are sent as empty strings.
        GetUnionMetroPayAccessUrl input = new GetUnionMetroPayAccessUrl(tag, "", "", "");
        view.showLoading();
        repository.getUnionAccessUrl(input, new ContextCallback(view.context()) {
            @Override
            public void onSuccess(BaseResponse baseResp) {
                handleUnionUrl((UnionMetropayAccessUrlRes) baseResp);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(errorMsg);
                }
            }

            public void handleUnionUrl(UnionMetropayAccessUrlRes res) {
                if (view != null) {
                    view.hideLoading();
                    // On "9999" the view opens the returned page URL; any other errCode shows the
                    // server message.
                    if (TextUtils.equals("9999", res.errCode)) {
                        view.openUrl(res.unionPageUrl);
                    } else {
                        view.showMsg(res.errMsg);
                    }
                }
            }
        });
    }

    @Override
    void loadBanners() {
        // load cache first.
        List<BannerAd> cache = SharePreferenceUtils.getList("tickBanner", BannerAd.class);
        // The cached list is drawn at once, before any network reply, so the screen is not blank
        // while waiting. Each item goes to the first slot whose test it passes, and the single
        // slots keep only the first match.
        if (cache != null && cache.size() > 0) {
            BannerAd bgImageAd = null, bgColorAd = null;
            List<BannerAd> banners = new ArrayList<>();
            BannerAd topAd = null;
            BannerAd bottomAd = null;
            BannerAd qrbottomAd = null;
            // For example, cached [top/ad A, top/ad B, banner C, bgcolor D] gives topAd A, banners
            // [C] and bgColorAd D; B is dropped and the other slots stay null. An "ad" item whose
            // position is not top, bottom or qrbottom is also dropped.
            for (BannerAd item : cache) {
                if (TextUtils.equals("top", item.showPosition) && TextUtils.equals("ad", item.showType)) {
                    if (topAd == null) {
                        topAd = item;
                    }
                } else if (TextUtils.equals("bottom", item.showPosition) && TextUtils.equals("ad", item.showType)) {
                    if (bottomAd == null) {
                        bottomAd = item;
                    }
                } else if (TextUtils.equals("bgimage", item.showType)) {
                    if (bgImageAd == null) {
                        bgImageAd = item;
                    }
                } else if (TextUtils.equals("bgcolor", item.showType)) {
                    if (bgColorAd == null) {
                        bgColorAd = item;
                    }
                } else if (TextUtils.equals("banner", item.showType)) {
                    banners.add(item);
                } else if (TextUtils.equals("qrbottom", item.showPosition) && TextUtils.equals("ad", item.showType)) {
                    if (qrbottomAd == null) {
                        qrbottomAd = item;
                    }
                }

            }
            ((PasswordKeyListener.RecordListView) view).showAds(topAd, bottomAd, bgImageAd, bgColorAd, banners, qrbottomAd);
        }
        // request web
        if (!bannerLoaded) {
            // After a successful load this whole block is skipped, so the view keeps what it drew
            // from the cache and the earlier reply; failures are ignored silently.
            repository.getBanners("qrcode", "ad|bgimage|bgcolor|banner", "", new ViewCallback(view) {

                @Override
                protected void onSuccess(BaseResponse baseResp) {
                    handleBanners((BannerAdRes) baseResp);
                }

                @Override
                protected void onFailure(String errorCode, String errorMsg) {

                }

                protected void handleBanners(BannerAdRes res) {
                    if (view != null) {
                        // save banner list
                        SharePreferenceUtils.saveSharePerfence("tickBanner", res.bannerList);
                        if ("9999".equals(res.errCode)) {
                            PictureCacheUtil.saveOrDeleteSplashPicture("qrcode", view.context(), res.bannerList);
                            bannerLoaded = true;
                            if (res.bannerList != null) {
                                BannerAd bgImageAd = null, bgColorAd = null;
                                List<BannerAd> banners = new ArrayList<>();
                                BannerAd topAd = null;
                                BannerAd bottomAd = null;
                                BannerAd qrbottomAd = null;
                                // Same classification as the cache pass, applied to the fresh
                                // list, so the view is redrawn with the server's version.
                                for (BannerAd item : res.bannerList) {
                                    if (TextUtils.equals("top", item.showPosition) && TextUtils.equals("ad", item.showType)) {
                                        if (topAd == null) {
                                            topAd = item;
                                        }
                                    } else if (TextUtils.equals("bottom", item.showPosition) && TextUtils.equals("ad", item.showType)) {
                                        if (bottomAd == null) {
                                            bottomAd = item;
                                        }
                                    } else if (TextUtils.equals("bgimage", item.showType)) {
                                        if (bgImageAd == null) {
                                            bgImageAd = item;
                                        }
                                    } else if (TextUtils.equals("bgcolor", item.showType)) {
                                        if (bgColorAd == null) {
                                            bgColorAd = item;
                                        }
                                    } else if (TextUtils.equals("banner", item.showType)) {
                                        banners.add(item);
                                    } else if (TextUtils.equals("qrbottom", item.showPosition) && TextUtils.equals("ad", item.showType)) {
                                        if (qrbottomAd == null) {
                                            qrbottomAd = item;
                                        }
                                    }

                                }
                                ((PasswordKeyListener.RecordListView) view).showAds(topAd, bottomAd, bgImageAd, bgColorAd, banners, qrbottomAd);
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    void checkHideQrcodeMenu() {
        // Logged-out users send no request, and the menu flag is left as the view already has it.
        if (AppUserInfoUitl.getInstance().isLogin()) {
            repository.getIsHideQrcodeMenu(new ContextCallback(view.context()) {
                @Override
                public void onSuccess(BaseResponse baseResp) {
                    handleHideQrcode((IsHideQrcodeMenuRes) baseResp);
                }

                @Override
                protected void onFailure(String errorCode, String errorMsg) {
                    if (view != null) {
                        view.setBomMenuGone(false);
                    }
                }

                public void handleHideQrcode(IsHideQrcodeMenuRes res) {
                    if (view != null) {
                        if (TextUtils.equals("9999", res.errCode)) {
                            // A missing isHide, a non-"9999" errCode or a failed request all pass
                            // false.
                            view.setBomMenuGone(res.isHide != null ? res.isHide.booleanValue() : false);
                        } else {
                            view.setBomMenuGone(false);
                        }
                    }
                }
            });

        }

    }

    @Override
    void createShortcut(Context ctx) {
        // The icon is looked up by resource name at run time and the label comes from the ticket
        // menu string.
        pinShortcut(ctx, MainActivity.class, ctx.getString(R.string.metro_menu_tick), ResUtils.getResId(ctx, "drawable", "icon_qrcode"));
    }


    /**
     * 为首页显示shortcut
     */
    private void pinShortcut(Context context, Class<?> targetClass, String shortLabel, int iconRes) {
        // Android O and later use ShortcutManager pin requests; older versions fall back to the
        // launcher install broadcast in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
            // A pinned shortcut with the same id that is disabled ends the method without a new
            // request; an enabled one only stops the search, and pinning is requested again.
            for (ShortcutInfo shortcutInfo : shortcutInfos) {
                if (shortcutInfo.getId().equals(shortcutId)) {
                    if (!shortcutInfo.isEnabled()) {//已禁用时不再请求固定
                        return;
                    }
                    break;
                }
            }

            // When the launcher cannot pin shortcuts, nothing happens and the caller gets no
            // signal.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Uri data = Uri.parse("metro://qrcode");
                final Intent intent = new Intent(Intent.ACTION_VIEW, data);
                intent.setAction(Intent.ACTION_VIEW);

                ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId)
                        .setIcon(Icon.createWithResource(context, iconRes))
                        .setShortLabel(shortLabel)
                        .setIntent(intent)
                        .build();

                // The broadcast to ShortcutsReciever is sent only once the pin succeeds;
                // FLAG_UPDATE_CURRENT with request code 0 means repeated requests reuse one
                // PendingIntent.
                Intent pinnedShortcutCallbackIntent = new Intent(context, ShortcutsReciever.class);
                pinnedShortcutCallbackIntent.setAction("hankin.shortcuts.ShortcutsReciever");
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(info, successCallback.getIntentSender());
            }
        } else {
            // Legacy path: the launcher builds the shortcut from the name, intent and icon extras;
            // no success callback is possible here.
            Intent shortcutintent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutintent
                    .putExtra("duplicate", false);
            // 设置名字
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel);
            // 设置意图 这里是开启一个activity，也可以开启广播等
            Uri data = Uri.parse("metro://qrcode");
            Intent intent =
                    new Intent(Intent.ACTION_VIEW, data);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            Intent.ShortcutIconResource iconRes1 = Intent.ShortcutIconResource.fromContext(context, iconRes);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes1);
            // 发送广播
            context.sendBroadcast(shortcutintent);
        }
    }


    /**
     * Failures are ignored; on "9999" the merchant list is shown and then checked against the
     * device location in checkCityStatus.
     */
    public void loadMerchants() {
        repository.getMerchants(new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse baseResp) {
                handleMerchants((MerchantListResp) baseResp);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {

            }

            protected void handleMerchants(MerchantListResp resp) {
                if ("9999".equals(resp.errCode)) {
                    ((PasswordKeyListener.RecordListView) view).showMerchants(resp.data);
                    checkCityStatus(resp.data);
                }
            }
        });
    }

    public void checkCityStatus(List<QrMarchant> data) {
        // The prompt runs at most once a day: "currentTime" holds the date of the last prompt and
        // is written only when a dialog is shown, so a day with no dialog asks for a location
        // again on each call.
        if (!StringUtils.equals(SharePreferenceUtils.getString("currentTime"), DateUtil.format("yyyy-MM-dd"))) {
            new LocationHelper().requestLocation(view.context(), aMapLocation -> {
                // A missing location or merchant list skips everything; only merchants whose
                // cityId equals the located city code are considered.
                if (aMapLocation != null && data != null) {
                    String cityCode = aMapLocation.getCityCode();
                    String ticketType = SharePreferenceUtils.getString("TicketType");
                    for (com.app.shanghai.metro.output.QrMarchant item : data) {
                        if (StringUtils.equals(cityCode, item.cityId)) {
                            boolean state = item.state;
                            // For "0571" and "0574" the dialog appears whenever the stored ticket
                            // type differs from that city's code, including when no ticket type is
                            // stored.
                            if (StringUtils.equals("0571", cityCode)) {
                                if (!StringUtils.equals(ticketType, ""+com.app.shanghai.metro.Models.CityCodes.hangzhouCode) && view != null) {
                                    ((PasswordKeyListener.RecordListView) view).showSwitchCityDialog(cityCode, state);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.format("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("0574", cityCode)) {
                                if (!StringUtils.equals(ticketType, ""+com.app.shanghai.metro.Models.CityCodes.ningboCode) && view != null) {
                                    ((PasswordKeyListener.RecordListView) view).showSwitchCityDialog(cityCode, state);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.format("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("021", cityCode)) {
                                // For "021", "0577", "0551" and "0592" the dialog also requires a
                                // non-empty stored ticket type; for example, a first-time user
                                // located in city "021" with no ticket type sees no prompt.
                                if (!StringUtils.equals(ticketType, ""+com.app.shanghai.metro.Models.CityCodes.shanghaiCode) &&
                                        !TextUtils.isEmpty(ticketType) && view != null) {
                                    ((PasswordKeyListener.RecordListView) view).showSwitchCityDialog(cityCode, state);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.format("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("0577", cityCode)) {
                                if (!StringUtils.equals(ticketType, ""+com.app.shanghai.metro.Models.CityCodes.wenzhouCode) &&
                                        !TextUtils.isEmpty(ticketType) && view != null) {
                                    ((PasswordKeyListener.RecordListView) view).showSwitchCityDialog(cityCode, state);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.format("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("0551", cityCode)) {
                                if (!StringUtils.equals(ticketType, ""+ com.app.shanghai.metro.Models.CityCodes.hefeiCode) &&
                                        !TextUtils.isEmpty(ticketType) && view != null) {
                                    ((PasswordKeyListener.RecordListView) view).showSwitchCityDialog(cityCode, state);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.format("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("0592", cityCode)) {
                                if (!StringUtils.equals(ticketType, ""+com.app.shanghai.metro.Models.CityCodes.xiamenCode) &&
                                        !TextUtils.isEmpty(ticketType) && view != null) {
                                    ((PasswordKeyListener.RecordListView) view).showSwitchCityDialog(cityCode, state);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.format("yyyy-MM-dd"));
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Fetches an app id and a page path from the server, then asks the WeChat SDK to open that
     * mini program page.
     */
    public void launchWechatMiniProgram() {
        view.showLoading();
        repository.getWechatSign(new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse baseResp) {

                handleWechatSign((WechatSignResp) baseResp);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {

                // Failures only hide the loading indicator, with no message to the user.
                view.hideLoading();
            }

            protected void handleWechatSign(WechatSignResp resp) {
                view.hideLoading();
                String appId = resp.appid;
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(view.context(), appId);


                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = resp.path;                         //拉起小程序页面的可带参路径
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
    }

    /**
     * The popupShown flag limits the request to once per instance, and "tickNewCityTips" limits
     * display to once per distinct text across sessions.
     */
    public void loadPopup() {
        if (!popupShown) {
            repository.getPopup(new ViewCallback(view) {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    handlePopup((PopupResp) baseResponse);
                }

                @Override
                protected void onFailure(String errorCode, String errorMsg) {

                }

                protected void handlePopup(PopupResp resp) {
                    if (StringUtils.equals(resp.errCode, "9999") && !TextUtils.isEmpty(resp.popupTemplate)) {
                        // 相同内容只显示一次
                        if (!StringUtils.equals(SharePreferenceUtils.getString("tickNewCityTips"), resp.popupTemplate)) {
                            view.showNewCity(resp.popupTemplate);
                            SharePreferenceUtils.putString("tickNewCityTips", resp.popupTemplate);
                        }
                    }
                }
            });
            popupShown = true;
        }

    }


    /**
     * 城市码类型用于切换
     */
    public void switchCity(boolean inApp, BaseActivity activity, String ticketType) {
        // Each supported ticketType either changes the ticket type inside MainActivity or opens an
        // external city page: "0571" and "0574" use openCityCodeA, while "0577", "0592" and "0551"
        // use openCityCodeB.
        if (StringUtils.equals(ticketType, "0571")) {
            if (inApp) {
                ((MainActivity) activity).onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(com.app.shanghai.metro.Models.CityCodes.hangzhouCode));
            } else {
                Navigator.openCityCodeA(activity, "" + CityCode.CityCodeHz.getCityCode());
            }
        } else if (StringUtils.equals(ticketType, "0574")) {
            if (inApp) {
                ((MainActivity) activity).onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(com.app.shanghai.metro.Models.CityCodes.ningboCode));
            } else {
                Navigator.openCityCodeA(activity, "" + CityCode.CityCodeNb.getCityCode());
            }
        } else if (StringUtils.equals(ticketType, "0577")) {

            if (inApp) {
                ((MainActivity) activity).onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(com.app.shanghai.metro.Models.CityCodes.wenzhouCode));
            } else {
                Navigator.openCityCodeB(activity, "" + CityCode.CityCodeWz.getCityCode());
            }
        } else if (StringUtils.equals(ticketType, "0592")) {
            if (inApp) {
                ((MainActivity) activity).onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(com.app.shanghai.metro.Models.CityCodes.xiamenCode));
            } else {
                Navigator.openCityCodeB(activity, "" + CityCode.CityCodeXm.getCityCode());
            }
        } else if (StringUtils.equals(ticketType, "0551")) {
            if (inApp) {
                ((MainActivity) activity).onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(com.app.shanghai.metro.Models.CityCodes.hefeiCode));
            } else {
                Navigator.openCityCodeB(activity, "" + CityCode.CityCodeHf.getCityCode());
            }
        } else if (StringUtils.equals(ticketType, "021")) {
            // "021" has only the in-app branch, so an out-of-app request for it does nothing; any
            // unlisted ticketType is ignored too.
            if (inApp) {
                ((MainActivity) activity).onTicketTypeChanged(new com.app.shanghai.metro.Models.CityCodes(com.app.shanghai.metro.Models.CityCodes.shanghaiCode));
            }
        }
    }
}
