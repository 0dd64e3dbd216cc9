package com.app.shanghai.metro.ui.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.PushMessageRes;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.PictureCacheUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The main screen's requests at start (push settings, new version, pop-up banners, the next
 * splash advert, the signed-in rider's profile), the link it was opened with, the event bus, and
 * the ticket city the rider chose.
 */
public class MainPresenter extends BasePresenter<MainContract.View> {
    private final ApiService apiService;

    @Inject
    public MainPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** A "url" extra (a deep link or the splash advert's link) opens that page. */
    public void parseIntent(Intent intent, Activity activity) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Navigator.toWebView(activity, "", url);
        }
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public void loadUserInfo() {
        addSubscription(apiService.getUserInfo(new ContextCallback<GetUserInfoRes>(view.context()) {
            @Override
            protected void onSuccess(GetUserInfoRes response) {
                AppUserInfoUitl.getInstance().saveUserInfo(response);
            }
        }));
    }

    public void requestPushConfig() {
        addSubscription(apiService.getPushConfig(new ViewCallback<getPushConfigRes>(view) {
            @Override
            protected void onSuccess(getPushConfigRes response) {
                view.onPushConfig(response);
            }
        }));
    }

    /**
     * Asks the upgrade service for a newer version (its check is synchronous: on an io thread); the
     * view prompts when there is one.
     */
    public void requestUpgradeInfo() {
        UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(UpdateServices.class.getName());
        if (updateServices != null) {
            addSubscription(Maybe.fromCallable(updateServices::checkNewVersion).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(view::checkUpgrade, e -> { }));
        }
    }

    /** The home page's pop-up banners (showPosition "pop"). */
    public void requestPopBanners() {
        addSubscription(apiService.getBanners("home", "", "", new ViewCallback<BannerAdRes>(view) {
            @Override
            protected void onSuccess(BannerAdRes response) {
                ArrayList<BannerAd> popList = new ArrayList<>();
                if (response.bannerList != null) {
                    for (BannerAd banner : response.bannerList) {
                        if (TextUtils.equals("pop", banner.showPosition)) {
                            popList.add(banner);
                        }
                    }
                }
                view.showBanners(popList);
            }
        }));
    }

    /** The splash advert of the next start, kept by PictureCacheUtil (PICTUREKEY). */
    public void requestStartupData() {
        addSubscription(apiService.getBanners("splash", "", "", new ViewCallback<BannerAdRes>(view) {
            @Override
            protected void onSuccess(BannerAdRes response) {
                PictureCacheUtil.saveOrDeleteSplashPicture("splash", view.context(), response.bannerList);
            }
        }));
    }

    /** The server has no settings for the main screen; nothing is asked. */
    public void requestAppSettings() {
    }

    /** The messages the server holds for the signed-in rider reach the main screen as pushes (pushMsg). */
    public void requestUserMessages() {
        if (AppUserInfoUitl.getInstance().isLogin()) {
            addSubscription(apiService.getPushMessages(new ViewCallback<PushMessageRes>(view) {
                @Override
                protected void onSuccess(PushMessageRes response) {
                    for (PushMsgBean bean : response.messageList) {
                        EventBus.getDefault().post(bean);
                    }
                }
            }));
        }
    }

    /**
     * What a tap on the push notification opens: the main screen, on the ticket tab for "ticket",
     * with a web address as its "url".
     */
    public PendingIntent buildPushIntent(Context context, PushMsgBean bean) {
        Intent intent = new Intent(context, MainActivity.class);
        if ("ticket".equals(bean.getUrl())) {
            intent.putExtra("tabIndex", 2);
        } else if (bean.getUrl() != null && bean.getUrl().contains("http")) {
            intent.putExtra("url", bean.getUrl());
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The signed-in rider's current ride code follows the chosen city. */
    public void updateTicketType(Models.CityCodes ticketType) {
        GetUserInfoRes userInfo = AppUserInfoUitl.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setCurrentQrType(ticketType.cityCode + "");
            AppUserInfoUitl.getInstance().saveUserInfo(userInfo);
        }
    }
}
