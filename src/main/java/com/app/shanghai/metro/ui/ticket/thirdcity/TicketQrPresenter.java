package com.app.shanghai.metro.ui.ticket.thirdcity;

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
import com.app.shanghai.metro.Models.CityCodes;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.GenericSubscriber;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.PopupResp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.QrMerchantState;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.service.ShortcutsReciever;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.PictureCacheUtil;
import com.app.shanghai.metro.utils.ResUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the API handle, its only own state is two one-shot flags; view and everything else come
 * from the base presenter or from shared preferences.
 */
public class TicketQrPresenter  extends ThirdCityBannerContract.BannerPresenterBase {
    /**
     * Set only after a banner response with errCode "9999". Once it is true, loadBanners still
     * shows the cache but skips the request. Any other outcome leaves it false, so the next call
     * tries again.
     */
    private boolean bannerLoaded;
    protected ApiService api;

    /**
     * Set as soon as the popup request is sent, not when it succeeds, so loadPopup issues at most
     * one request per presenter even if that request fails.
     */
    private boolean popupShown;

    public TicketQrPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Only for errCode "9999" does the list flow on: syncTicketType first prunes a stored type
     * that is no longer offered, then checkCityByLocation starts the daily location check with the
     * same list. Failures are ignored, leaving preferences untouched.
     */
    public void loadMerchantList() {
        api.getMerchantList(new ViewCallback<MerchantListResp>(view) {
            @Override
            protected void onSuccess(MerchantListResp data) {
                if ("9999".equals(data.errCode)) {
                    syncTicketType(data.data);
                    checkCityByLocation(data.data);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {

            }
        });
    }

    /**
     * Loading is hidden after both success and failure. Merchants reach showMerchants only for
     * errCode "9999", and any other code shows nothing further.
     */
    public void refreshMerchantList() {
        view.showLoading();;
        api.getDisplayMerchantList(new ViewCallback<MerchantListResp>(view) {
            @Override
            protected void onSuccess(MerchantListResp data) {
                view.hideLoading();
                if ("9999".equals(data.errCode)) {
                    ((ThirdCityBannerContract.BannerView)view).showMerchants(data.data);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                view.hideLoading();;
            }
        });
    }


    /**
     * 同步二维码类型与可用城市
     */
    public void syncTicketType(List<QrMarchant> ad) {
        // A null list skips the check entirely rather than counting as empty, so the stored type
        // survives when the server sends no list. A stored value that matches none of the seven
        // branches is also left as is.
        if (ad != null) {
            String ticketType = SharePreferenceUtils.getString("TicketType");
            if (StringUtils.equals(ticketType, CityCode.CityCodeHz.getCityCode() + "")) {
                // per becomes true if any merchant's merchantId equals the Hz code; repeats make
                // no difference. Example: the stored type is the Hz code and the list holds only
                // Nb and Wz merchants, so per stays false, "TicketType" is removed and the main
                // screen falls back to the Shanghai code.
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeHz.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    // The preference is removed even when view is null, so the type is pruned
                    // although no screen switch happens. When view exists, its context must be a
                    // MainActivity or the cast throws.
                    SharePreferenceUtils.remove("TicketType");
                    if(view != null){
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));;
                    }
                }
            } else if (StringUtils.equals(ticketType, CityCode.CityCodeNb.getCityCode() + "")) {
                // Same membership test as the Hz branch, repeated with each remaining city's code.
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeNb.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    SharePreferenceUtils.remove("TicketType");
                    if(view != null) {
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
                    }
                }
            } else if (StringUtils.equals(ticketType, CityCode.CityCodeWz.getCityCode() + "")) {
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeWz.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    SharePreferenceUtils.remove("TicketType");
                    if (view != null) {
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
                    }
                }
            } else if (StringUtils.equals(ticketType, CityCode.CityCodeXm.getCityCode() + "")) {
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeXm.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    SharePreferenceUtils.remove("TicketType");
                    if (view != null) {
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
                    }
                }
            } else if (StringUtils.equals(ticketType, CityCode.CityCodeHf.getCityCode() + "")) {
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeHf.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    SharePreferenceUtils.remove("TicketType");
                    if (view != null) {
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
                    }
                }
            } else if (StringUtils.equals(ticketType, CityCode.CityCodeSz.getCityCode() + "")) {
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeSz.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    SharePreferenceUtils.remove("TicketType");
                    if (view != null) {
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
                    }
                }
            } else if (StringUtils.equals(ticketType, CityCode.CityCodeNj.getCityCode() + "")) {
                boolean per = false;
                for (QrMarchant merchant : ad) {
                    if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeNj.getCityCode() + "")) {
                        per = true;
                    }
                }
                if (!per) {
                    SharePreferenceUtils.remove("TicketType");
                    if (view != null) {
                        ((MainActivity)view.context()).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
                    }
                }
            }
        }
    }

    /**
     * 定位校准城市
     */
    public void checkCityByLocation(List<QrMarchant> needCheckLocationList) {
        // "currentTime" holds a yyyy-MM-dd date, and a location is requested only while it differs
        // from today. The date is written only when a city state is actually shown. A day with no
        // matching merchant, or with no shown result, therefore repeats the location check on
        // every call.
        if(!StringUtils.equals(SharePreferenceUtils.getString("currentTime"),
                DateUtil.getCurrentDate("yyyy-MM-dd"))){
            //今天尚未校准
            new LocationHelper().requestLocation(view.context(), aMapLocation -> {
                // Every merchant whose cityId equals the located city code is examined, so several
                // matching merchants each run their branch and may each send a query.
                if (aMapLocation != null && needCheckLocationList != null) {
                    String cityCode = aMapLocation.getCityCode();
                    // Read inside the callback, so it reflects any removal syncTicketType made
                    // before this check was started.
                    String useCityCode = SharePreferenceUtils.getString("TicketType");
                    for (QrMarchant merchant : needCheckLocationList) {
                        if (StringUtils.equals(cityCode, merchant.cityId)) {
                            // For the non-Shanghai codes, a state query is sent only when the
                            // stored type is not already that city. Example: at "0571" with
                            // hangzhouCode stored, nothing happens; with an empty or other stored
                            // value, the merchant is queried.
                            if (StringUtils.equals("0571", cityCode)) {//杭州
                                if (!StringUtils.equals(useCityCode, CityCodes.hangzhouCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("0574", cityCode)) {//宁波
                                if (!StringUtils.equals(useCityCode, CityCodes.ningboCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("0577", cityCode)) {//温州
                                if (!StringUtils.equals(useCityCode, CityCodes.wenzhouCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("0551", cityCode)) {//合肥
                                if (!StringUtils.equals(useCityCode, CityCodes.hefeiCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("0592", cityCode)) {//厦门
                                if (!StringUtils.equals(useCityCode, CityCodes.xiamenCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("0512", cityCode)) {//苏州
                                if (!StringUtils.equals(useCityCode, CityCodes.shenzhenCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("025", cityCode)) {//南京
                                if (!StringUtils.equals(useCityCode, CityCodes.nanjingCode + "")) {
                                    queryMerchantState(merchant.merchantId, cityCode);
                                }
                            } else if (StringUtils.equals("021", cityCode)) {//上海
                                // Shanghai needs no query. When a non-empty stored type differs
                                // from the Shanghai code, the view is told directly with true and
                                // today's date is recorded. An empty stored type shows nothing and
                                // leaves the date unset.
                                if (!StringUtils.equals(useCityCode,CityCodes.shanghaiCode + "")) {
                                    if (!TextUtils.isEmpty(useCityCode) && view != null) {
                                        ((ThirdCityBannerContract.BannerView)view).showCityState(cityCode,true);
                                        SharePreferenceUtils.putString("currentTime",
                                                DateUtil.getCurrentDate("yyyy-MM-dd"));
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 查询城市电子乘车码状态
     */
    public void queryMerchantState(String merchantId, String adcode) {
        // The callback checks view for null itself before using it, and failures are ignored, so
        // the day's check stays open.
        api.getMerchantState(merchantId, new GenericSubscriber<QrMerchantState>() {
            @Override
            protected void onSuccess(QrMerchantState data) {
                // Requires errCode "9999" and a non-null data object. adcode is the located code
                // passed through unchanged, and state comes from the response. Today's date is
                // stored only after showing, which ends location checks for the day.
                if(view != null && StringUtils.equals(data.errCode,"9999")) {
                    QrMarchant qrMarchant = data.data;
                    if (qrMarchant != null){
                        view.showCityState(adcode, qrMarchant.state);
                        SharePreferenceUtils.putString("currentTime",
                                DateUtil.getCurrentDate("yyyy-MM-dd"));
                    }
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {

            }
        });
    }

    /**
     * With openFlag true, the main screen switches to that city's ticket type, so activity must be
     * a MainActivity or the cast throws; with false, the city's ticket page opens instead. "0571",
     * "0574" and "025" use Navigator.openCityTicket, the others openOtherCityTicket, and an
     * unmatched code does nothing.
     */
    public void switchCityTicket(boolean openFlag, BaseActivity activity,String cityCode) {
        if (StringUtils.equals(cityCode, "0571")) {//杭州
            if (openFlag) {//切换杭州二维码
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.hangzhouCode));
            } else {//开通杭州二维码
                Navigator.openCityTicket(activity, CityCode.CityCodeHz.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "0574")) {//宁波
            if (openFlag) {//切换宁波二维码
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.ningboCode));
            } else {//开通宁波二维码
                Navigator.openCityTicket(activity, CityCode.CityCodeNb.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "0577")) {//温州
            if (openFlag) {
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.wenzhouCode));
            } else {
                Navigator.openOtherCityTicket(activity, CityCode.CityCodeWz.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "0592")) {//厦门
            if (openFlag) {
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.xiamenCode));
            } else {
                Navigator.openOtherCityTicket(activity, CityCode.CityCodeXm.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "0551")) {//合肥
            if (openFlag) {
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.hefeiCode));
            } else {
                Navigator.openOtherCityTicket(activity, CityCode.CityCodeHf.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "0512")) {//苏州
            if (openFlag) {
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.shenzhenCode));
            } else {
                Navigator.openOtherCityTicket(activity, CityCode.CityCodeSz.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "025")) {//南京
            if (openFlag) {
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.nanjingCode));
            } else {
                Navigator.openCityTicket(activity, CityCode.CityCodeNj.getCityCode() + "");
            }
        } else if (StringUtils.equals(cityCode, "021")) {//上海
            // Shanghai can only be switched to; with openFlag false, nothing happens.
            if (openFlag) {
                ((MainActivity)activity).onTicketTypeChanged(new CityCodes(CityCodes.shanghaiCode));
            }
        }
    }


    public void loadBanners() {
        // The cached list is rendered first so banners appear before any network reply. Nothing is
        // shown when the cache is null or empty.
        List<BannerAd> bannerAdList = SharePreferenceUtils.getList("tickBanner", BannerAd.class);
        if (bannerAdList != null && bannerAdList.size() > 0) {
            List<BannerAd> banners = new ArrayList<>();
            BannerAd topAd = null;
            BannerAd bottomAd = null;
            BannerAd bgimageAd = null;
            BannerAd bgcolorAd = null;
            BannerAd qrBottomAd = null;
            // Each single slot keeps the first matching entry, while every "banner" entry is
            // collected in order. Example: [top ad A, top ad B, banner C, bgcolor D, banner E]
            // gives topAd A, bgcolorAd D, banners [C, E] and the other slots null. Because of the
            // branch order, a "qrbottom" ad is reached only after the other tests fail.
            for (BannerAd banner: bannerAdList) {
                if (TextUtils.equals("top", banner.showPosition) && TextUtils.equals("ad", banner.showType)) {
                    if (topAd == null) {
                        topAd = banner;
                    }
                } else if (TextUtils.equals("bottom", banner.showPosition) && TextUtils.equals("ad", banner.showType)) {
                    if (bottomAd == null) {
                        bottomAd = banner;
                    }
                } else if (TextUtils.equals("bgimage", banner.showType)) {
                    if (bgimageAd == null) {
                        bgimageAd = banner;
                    }
                } else if (TextUtils.equals("bgcolor", banner.showType)) {
                    if (bgcolorAd == null) {
                        bgcolorAd = banner;
                    }
                } else if (TextUtils.equals("banner", banner.showType)) {
                        banners.add(banner);
                } else if (TextUtils.equals("qrbottom", banner.showPosition) && TextUtils.equals("ad", banner.showType)){
                    if (qrBottomAd == null) {
                        qrBottomAd = banner;
                    }
                }
            }
            ((ThirdCityBannerContract.BannerView)view).showBanners(topAd, bottomAd, bgimageAd, bgcolorAd, banners, qrBottomAd);;
        }

        // Asks for "qrcode" banners of types ad, bgimage, bgcolor and banner. A good response
        // renders again over whatever the cache showed.
        if(!bannerLoaded) {
            api.getBannerList("qrcode",
                    "ad|bgimage|bgcolor|banner",
                    "",
                    new ViewCallback<BannerAdRes>(view) {
                        @Override
                        protected void onSuccess(BannerAdRes data) {
                            // The view can be gone when the response arrives. Returning early also
                            // leaves bannerLoaded false, so a later call requests again.
                            if (view == null) {
                                return;
                            }
                            if ("9999".equals(data.errCode)) {
                                // The list and context go to PictureCacheUtil under "qrcode"
                                // before rendering. bannerLoaded is set even if bannerList is
                                // null, which stops further requests without updating the view.
                                PictureCacheUtil.saveOrDeleteSplashPicture("qrcode", view.context(), data.bannerList);
                                bannerLoaded = true;
                                if (data.bannerList != null) {
                                    List<BannerAd> banners = new ArrayList<>();
                                    BannerAd topAd = null;
                                    BannerAd bottomAd = null;
                                    BannerAd bgimageAd = null;
                                    BannerAd bgcolorAd = null;
                                    BannerAd qrBottomAd = null;
                                    // Same classification as the cached path, so both sources fill
                                    // the slots identically.
                                    for (BannerAd banner: data.bannerList) {
                                        if (TextUtils.equals("top", banner.showPosition) && TextUtils.equals("ad", banner.showType)) {
                                            if (topAd == null) {
                                                topAd = banner;
                                            }
                                        } else if (TextUtils.equals("bottom", banner.showPosition) && TextUtils.equals("ad", banner.showType)) {
                                            if (bottomAd == null) {
                                                bottomAd = banner;
                                            }
                                        } else if (TextUtils.equals("bgimage", banner.showType)) {
                                            if (bgimageAd == null) {
                                                bgimageAd = banner;
                                            }
                                        } else if (TextUtils.equals("bgcolor", banner.showType)) {
                                            if (bgcolorAd == null) {
                                                bgcolorAd = banner;
                                            }
                                        } else if (TextUtils.equals("banner", banner.showType)) {
                                            banners.add(banner);
                                        } else if (TextUtils.equals("qrbottom", banner.showPosition) && TextUtils.equals("ad", banner.showType)){
                                            if (qrBottomAd == null) {
                                                qrBottomAd = banner;
                                            }
                                        }
                                    }
                                    ((ThirdCityBannerContract.BannerView)view).showBanners(topAd, bottomAd, bgimageAd, bgcolorAd, banners, qrBottomAd);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(String errCode, String errMsg) {
                        }
                    });
        }
    }

    /**
     * 开通新城市气泡提示
     */
    public void loadPopup() {
        if(!popupShown) {
            api.getPopup(new ViewCallback<PopupResp>(view) {
                @Override
                protected void onSuccess(PopupResp data) {
                    // Shown only for errCode "9999" with a non-empty template that differs from
                    // the one stored under "tickNewCityTips". Storing it afterwards keeps the same
                    // template from appearing again until the server sends a different one.
                    if (StringUtils.equals(data.errCode, "9999")
                            && !TextUtils.isEmpty(data.popupTemplate) && !StringUtils.equals(SharePreferenceUtils
                            .getString("tickNewCityTips"), data.popupTemplate)) {
                        view.showNotice(data.popupTemplate);
                        SharePreferenceUtils.putString("tickNewCityTips", data.popupTemplate);
                    }
                }

                @Override
                protected void onFailure(String errCode, String errMsg) {
                }
            });
            popupShown = true;
        }
    }


    /**
     * A fixed id lets the pinned-shortcut scan below recognise a shortcut created earlier.
     */
    private String shortcutId = "metro_shortcut";

    public void addQrcodeShortcut(Context context){
        // The label comes from ticket_shortcuts_qrcode, and the icon id is resolved by the name
        // "icon_qrcode" among drawables.
        pinShortcut(context, MainActivity.class,
                context.getString(R.string.ticket_shortcuts_qrcode),
                ResUtils.getResId(context, "drawable", "icon_qrcode"));
    }

    /**
     * 添加快捷方式
     */
    private void pinShortcut(Context context, Class<?> activity, String shortLabel, int iconId) {
        // Android 8.0 and later use ShortcutManager, while older versions fall back to the
        // launcher install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shots = mShortcutManager.getPinnedShortcuts();
            // If a shortcut pinned with this id is disabled, the method stops. If it is enabled,
            // the scan only ends and the pin request is still made.
            for (int i = 0; i < shots.size(); i++) {
                ShortcutInfo info = shots.get(i);
                if (info.getId().equals(shortcutId)) {
                    //已固定但被禁用时不再请求
                    if (!info.isEnabled()) {
                        return;
                    }
                    break;
                }
            }
            // A launcher that does not support pin requests gets nothing, with no fallback.
            if (mShortcutManager.isRequestPinShortcutSupported()) {
                Uri qrCodeUri = Uri.parse("metro://qrcode");
                Intent oneShotIntent = new Intent(Intent.ACTION_VIEW, qrCodeUri);
                oneShotIntent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, shortcutId)
                        .setIcon(Icon.createWithResource(context, iconId))
                        .setShortLabel(shortLabel)
                        .setIntent(oneShotIntent)
                        .build();
                //定义ShortcutsReciever，创建快捷方式成功回调
                Intent pinnedShortcutCallbackIntent = new Intent(context, ShortcutsReciever.class);
                // The system fires this broadcast to ShortcutsReciever once the pin succeeds.
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
                pinnedShortcutCallbackIntent.setAction("sample.shortcuts.ShortcutsReciever");
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mShortcutManager.requestPinShortcut(pinShortcutInfo,
                        successCallback.getIntentSender());
            }
        } else {
            // On this path the launcher receives one broadcast carrying name, target intent and
            // icon resource, and no success callback comes back.
            Intent shortcutInfo = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            //标题
            shortcutInfo.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel);
                    //是否允许重复创建
            shortcutInfo.putExtra("duplicate", false);
            Uri qrCodeUri = Uri.parse("metro://qrcode");
            Intent oneShotIntent = new Intent(Intent.ACTION_VIEW, qrCodeUri);
            shortcutInfo.putExtra(Intent.EXTRA_SHORTCUT_INTENT,oneShotIntent);
            //图标
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, iconId);
            shortcutInfo.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            context.sendBroadcast(shortcutInfo);
        }
    }

}
