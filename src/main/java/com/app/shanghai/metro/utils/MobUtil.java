package com.app.shanghai.metro.utils;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * The app's click events (banner and page taps), each with the tapped item as its label, written to
 * the behaviour log.
 */
public class MobUtil {

    private static void event(Context context, String eventId, String label) {
        Behavor behavor = new Behavor();
        behavor.setSeedID(eventId);
        behavor.setViewID(context.getClass().getSimpleName());
        behavor.addExtParam("label", label);
        LoggerFactory.getBehavorLogger().event(eventId, behavor);
    }

    public static void onHomePopEvent(Context context, String label) { event(context, "home_pop", label); }

    public static void onHome(Context context, String label) { event(context, "tab_home", label); }

    public static void onTrip(Context context, String label) { event(context, "tab_trip", label); }

    public static void onTick(Context context, String label) { event(context, "tab_ticket", label); }

    public static void onExplore(Context context, String label) { event(context, "tab_explore", label); }

    public static void onMine(Context context, String label) { event(context, "tab_mine", label); }

    public static void onTripEvent(Context context, String label) { event(context, "trip_banner", label); }

    public static void onTripBottomEvent(Context context, String label) { event(context, "trip_bottom", label); }

    public static void onWalletEvent(Context context, String label) { event(context, "wallet_banner", label); }

    public static void onAlipayWalletEvent(Context context, String label) { event(context, "wallet_alipay", label); }

    public static void onUnionWalletEvent(Context context, String label) { event(context, "wallet_union", label); }

    public static void onWechatWalletEvent(Context context, String label) { event(context, "wallet_wechat", label); }

    public static void screenShot(Context context, String label) { event(context, "screen_shot", label); }

    public static void screenShotShare(Context context, String label) { event(context, "screen_shot_share", label); }

    public static void onQrTopBannerEvent(Context context, String label) { event(context, "qr_top_banner", label); }

    public static void onQrTopEvent(Context context, String label) { event(context, "qr_top", label); }

    public static void onQrBottomEvent(Context context, String label) { event(context, "qr_bottom", label); }

    public static void onOutBack(Context context, String label) { event(context, "out_back", label); }

    public static void onOutFinish(Context context, String label) { event(context, "out_finish", label); }

    public static void onOutSuccessEvent(Context context, String label) { event(context, "out_success", label); }

    public static void onSixAdvert(Context context, String label) { event(context, "out_six_advert", label); }
}
