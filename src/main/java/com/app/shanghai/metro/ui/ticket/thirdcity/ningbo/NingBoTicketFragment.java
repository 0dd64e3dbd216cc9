/*
 * Shows the Ningbo ride QR code page and renders what the injected presenter sends back through
 * the view callbacks. loadData makes the first requests for a code, banners and merchants. Each
 * time the page becomes visible it requests another code, starts the banner turning and keeps the
 * screen on. Hiding the page cancels code updates, stops the banner and lets the screen sleep. The
 * QR image, entry or exit result and error callbacks post their work to the UI thread. The banner
 * is sized from the screen width, and the scan panel is placed to overlap its bottom edge.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.utils.ImageLoader;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.QrMerchantDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.PositionUtil;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.AcrossType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 宁波扫码乘车码
 */

public class NingBoTicketFragment extends BaseFragment implements NingBoTicketContract.NingBoTicketView {

    /**
     * Set by NingBoTicketFragment_MembersInjector; createPresenter dereferences it, so it must be
     * injected before the presenter is created.
     */
    NingboQrCodePresenter presenter;

    @BindView(R.id.img_scan_code)
    ImageView imgScanCode;
    @BindView(R.id.layScan)
    View layScan;
    @BindView(R.id.layHelp)
    View layHelp;
    @BindView(R.id.layNotice)
    View layNotice;
    @BindView(R.id.tvQrCodeTitle)
    TextView tvQrCodeTitle;
    @BindView(R.id.tvOpenTip)
    TextView tvOpenTip;
    @BindView(R.id.lyChooseTicketType)
    View lyChooseTicketType;
    @BindView(R.id.ivSj)
    ImageView ivSj;
    @BindView(R.id.tvQrCodeTip)
    TextView tvQrCodeTip;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.tvEnQrCodeTitle)
    TextView tvEnQrCodeTitle;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    @BindView(R.id.tickBanner)
    ConvenientBanner tickBanner;

    @BindView(R.id.ivAdvert)
    ImageView ivAdvert;
    @BindView(R.id.vMore)
    View vMore;
    /**
     * Created on the first visible showCityState call and reused afterwards, with its text updated
     * in place.
     */
    SwitchCityDialog cityDialog;
    @BindView(R.id.tvNewCity)
    TextView tvNewCity;

    /**
     * Built once from the first merchant list; later lists are pushed into the same dialog.
     */
    private QrMerchantDialog ticketTypeDialog;
    private List<QrMarchant> qrMarchants;

    @Override
    public int getLayoutId() {
        return R.layout.page_ticket_ningbo;
    }

    /**
     * Fills the presenter field through the DataServiceComponent; without this, createPresenter
     * would hit a null presenter.
     */
    @Override
    public void initInjection() {
        ((DataServiceComponent) getComponent(DataServiceComponent.class)).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Attaching before returning means the presenter already holds this view when the base
        // class starts using it.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    @Override
    public void initView(View view) {
        tvEnQrCodeTitle.setVisibility(View.GONE);
        // FLAG_SECURE marks the whole activity window as secure, so Android blocks screenshots and
        // non-secure displays of the QR code; nothing in this class clears it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        vMore.setVisibility(View.GONE);
        // Banner height is the screen width divided by 1.87, e.g. a 1080 px wide screen gives
        // (int) 577.5 = 577 px.
        int height = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        tickBanner.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams paramsCode = (RelativeLayout.LayoutParams) layScan.getLayoutParams();
        // The scan panel starts 20dp above the banner's bottom so the two overlap; at density 3
        // that is 577 - 60 = 517 px.
        paramsCode.topMargin = height - DensityUtils.dip2px(activity, 20);
        layScan.setLayoutParams(paramsCode);

        layScan.setVisibility(View.VISIBLE);
        ivSj.setVisibility(View.VISIBLE);
        tvQrCodeTip.setVisibility(View.VISIBLE);
        tvQrCodeTip.setText(getString(R.string.iron_scan_tip));
        tvQrCodeTitle.setText(getString(R.string.qr_ning_title));
        // Keeps the screen awake so the code stays scannable at the gate. This is also an
        // activity-wide flag; it is cleared while the page is hidden and set again when shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void loadData() {
        // Reads the shared picture cache from the main activity; when it is null, no custom
        // background colour or click is applied.
        PictureCacheModel pictureCacheModelCache = MainActivity.instance.getPictureCache();
        if (pictureCacheModelCache != null) {
            // Only values beginning with '#' are parsed; Color.parseColor throws
            // IllegalArgumentException for a malformed value, and catching it keeps the layout's
            // default background.
            if (!TextUtils.isEmpty(pictureCacheModelCache.getTicketBgColor())
                    && pictureCacheModelCache.getTicketBgColor().startsWith("#")) {
                try {
                    contentLayout.setBackgroundColor(Color.parseColor(pictureCacheModelCache.getTicketBgColor()));
                } catch (IllegalArgumentException ignore) {
                }
            }

            if (!TextUtils.isEmpty(pictureCacheModelCache.getTicketBgColorClicl())) {
                // Makes the whole content area clickable, opening the cached URL with an empty
                // title.
                contentLayout.setOnClickListener(v -> Navigator.openUrl(activity, "", pictureCacheModelCache.getTicketBgColorClicl()));
            }
        }
        // The Ningbo city code is turned into a string by concatenating it with an empty string,
        // the form every presenter call here uses.
        presenter.requestQrCode(activity, CityCode.CityCodeNb.getCityCode() + "");
        // Banner and merchant results arrive asynchronously through the view callbacks, not as
        // return values.
        presenter.loadBanners();
        presenter.loadMerchantList();
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        // Becoming visible always asks for a fresh code; onUserInvisible cancels it again, so
        // updates run only while the page is shown.
        presenter.requestQrCode(activity, CityCode.CityCodeNb.getCityCode() + "");
        // Posts an EnabledFlag of true on the default EventBus for whichever subscribers listen
        // for it.
        EventBus.getDefault().post(new Models.EnabledFlag(true));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Auto-scrolls banner pages every 4500 ms while visible; onUserInvisible stops it.
        tickBanner.startTurning(4500);
        presenter.loadPopup();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Stops QR code updates while the page is hidden. Becoming visible again requests a new
        // code.
        presenter.cancelQrCode();
        // tickBanner is nulled by the view binding's unbind, so it may already be gone when this
        // runs.
        if (tickBanner != null) {
            tickBanner.stopTurning();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter.cancelQrCode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels QR code work when the view is torn down, just as hiding the page does.
        presenter.cancelQrCode();
    }

    @OnClick({R.id.img_scan_code, R.id.btn_back, R.id.btn_help, R.id.btn_notice, R.id.btn_citycode, R.id.btn_web_entrance, R.id.btn_scan_entrance, R.id.btn_extra_entrance, R.id.tvNewCity, R.id.lyChooseTicketType, R.id.vMore})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_citycode: {
                Navigator.openCityPage(activity, CityCode.CityCodeNb.getCityCode() + "");
                break;
            }
            // Tapping the code image requests a new code; the break after the block ends this case
            // just as an inner break would.
            case R.id.img_scan_code: {
                presenter.requestQrCode(activity, CityCode.CityCodeNb.getCityCode() + "");
            }
            break;
            case R.id.btn_web_entrance: {
                // Opens the fixed web entrance page with an empty title.
                Navigator.openUrl(activity, "", "http://web.example/p/q/j7d4lcsa/pages/home/index.html");
                break;
            }
            case R.id.btn_scan_entrance: {
                Navigator.openScan(activity);
                break;
            }
            case R.id.tvNewCity: {
                // Tapping the new-city notice simply hides it.
                view.setVisibility(View.GONE);
                break;
            }
            case R.id.lyChooseTicketType: {
                // Opening the ticket type chooser refreshes merchants and also dismisses the
                // new-city notice.
                presenter.refreshMerchantList();
                tvNewCity.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void showMerchants(List<QrMarchant> list) {
        // The list is kept and handed to the dialog on every call, including the first, so the
        // dialog always shows the latest merchants.
        this.qrMarchants = list;
        if (ticketTypeDialog == null) {
            ticketTypeDialog = new QrMerchantDialog(activity, qrMarchants);
        }
        ticketTypeDialog.setMerchants(qrMarchants);
        ticketTypeDialog.show();
    }

    @Override
    public void showQrCode(byte[] qrCode) {
        // Runs on the UI thread so the presenter may call it from any thread; Glide decodes the
        // raw image bytes into the view, and any exception leaves the previous image in place.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(activity).load(qrCode).into(imgScanCode);
                } catch (Exception ignore) {

                }
            }
        });
    }

    @Override
    public void showAcrossResult(AcrossInfo info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the entering type counts as entry; every other type is logged and shown as
                // an exit, both with status "success" and city "Ningbo".
                if (isEntering(info)) {
                    BuriedPointUtil.getInstance().InterconnectionInStation("success", "", "Ningbo", info.getStationCodeAcross(), info.getStationNameAcross());
                    Navigator.openAcrossIn(activity, info.getStationNameAcross());
                } else {
                    BuriedPointUtil.getInstance().InterconnectionOutStation("success", "", "Ningbo", info.getStationCodeAcross(), info.getStationNameAcross());
                    Navigator.openAcrossOut(activity, info.getStationNameAcross());
                }
            }
        });
    }

    @Override
    public void showBanners(final BannerAd scrollAd, final BannerAd topBanner, BannerAd qrCodeBottom, BannerAd bgAd, List<BannerAd> bannerAds, BannerAd advertAd) {
        // Banner pages are built only for a non-empty list; images keep list order, so a clicked
        // position indexes straight back into bannerAds.
        if (bannerAds != null && bannerAds.size() > 0) {
            List<String> imgs = new ArrayList<>();
            for (BannerAd ad : bannerAds) {
                imgs.add(ad.imageUrl);
            }
            tickBanner.setPages(new CBViewHolderCreator<NetworkImageViewHolder>() {
                        @Override
                        public NetworkImageViewHolder createHolder() {
                            return new NetworkImageViewHolder();
                        }
                    }, imgs).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(position -> {

                        // Click priority: a clickUrl opens a web page and logs the title plus
                        // position; otherwise tinyContent opens an HTML page; with neither,
                        // nothing happens.
                        if (!TextUtils.isEmpty(bannerAds.get(position).clickUrl)) {
                            Navigator.openUrl(activity, bannerAds.get(position).title, bannerAds.get(position).clickUrl);
                            MobUtil.onQrTopBannerEvent(activity, bannerAds.get(position).title + PositionUtil.getPosition(position));
                        } else if (!TextUtils.isEmpty(bannerAds.get(position).tinyContent)) {
                            HtmlBean htmlBean = new HtmlBean(bannerAds.get(position).tinyTitle, bannerAds.get(position).tinyContent);
                            Navigator.openHtml(activity, htmlBean);
                        }
                    }).setCanLoop(imgs.size() > 1);
            // Reaches into ConvenientBanner's own indicator layout by its library id and raises it
            // 28dp from the bottom; the cast assumes its parent is a RelativeLayout.
            LinearLayout linearLayout = (LinearLayout) tickBanner.findViewById(com.app.shanghai.library.R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.bottomMargin = DensityUtils.dip2px(activity, 28);
            linearLayout.setLayoutParams(params);
            // Indicator dot drawables are set only when there are several pages.
            if (imgs.size() > 1) {
                tickBanner.setPageIndicator(new int[]{com.app.shanghai.library.R.drawable.banner_position, R.drawable.banner_click_position});
            }
        }
        if (scrollAd != null) {
            // The trailing spaces add blank space after the title in the scrolling text.
            scrollTextView.setText(scrollAd.tinyTitle + "                 ");
            scrollTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(scrollAd.clickUrl)) {
                scrollTextView.setOnClickListener(v -> {
                    Navigator.openUrl(activity, "", scrollAd.clickUrl);
                    MobUtil.onQrTopEvent(activity, scrollAd.title);
                });
            }
            // With the scroll bar shown, the ticket chooser gets 10dp top padding and the new-city
            // notice is repositioned; without it, the padding is 20dp.
            lyChooseTicketType.setPadding(0, DensityUtils.dip2px(activity, 10), 0, DensityUtils.dip2px(activity, 4));
            adjustNewCityPosition();
        } else {
            lyChooseTicketType.setPadding(0, DensityUtils.dip2px(activity, 20), 0, DensityUtils.dip2px(activity, 4));
        }

        if (advertAd != null) {
            // Advert width is the screen width minus 50dp, and height keeps a 7.32:1 ratio, e.g.
            // 1080 - 150 = 930 px wide gives (int) 127.04 = 127 px high.
            int width = ScreenUtils.getScreenWidth((Context) activity) - DensityUtils.dip2px(activity, 50);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivAdvert.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width / 7.32);
            ivAdvert.setLayoutParams(layoutParams);
            ImageLoader.display(activity, ivAdvert, advertAd.imageUrl);
            ivAdvert.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(advertAd.clickUrl)) {
                ivAdvert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openUrl(activity, "", advertAd.clickUrl);
                        MobUtil.onQrBottomEvent(activity, advertAd.title);
                    }
                });
            }
        }

        // This runs after loadData has applied the cache colour, so a valid '#' colour here
        // replaces it; a malformed one is ignored.
        if (bgAd != null) {
            if (!TextUtils.isEmpty(bgAd.tinyTitle)
                    && bgAd.tinyTitle.startsWith("#")) {
                try {
                    contentLayout.setBackgroundColor(Color.parseColor(bgAd.tinyTitle));
                } catch (IllegalArgumentException ignore) {
                }
            }
            if (!TextUtils.isEmpty(bgAd.clickUrl)) {
                contentLayout.setOnClickListener(v -> Navigator.openUrl(activity, "", bgAd.clickUrl));
            }
        }
    }

    /**
     * Does nothing while the page is hidden; the dialog's confirm passes the chosen code and its
     * own error flag to switchCityTicket.
     */
    @Override
    public void showCityState(String content, boolean isError) {
        if (visible) {
            if (cityDialog == null) {
                cityDialog = new SwitchCityDialog(activity, content, isError, new SwitchCityDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick(String code, boolean isError) {
                        presenter.switchCityTicket(isError, activity, code);
                    }
                });
            }
            // A dialog that is not showing is shown and then updated; one already showing only has
            // its content and error state refreshed.
            if (cityDialog != null && !cityDialog.isShowing()) {
                cityDialog.show();
                cityDialog.update(content, isError);
            } else {
                cityDialog.update(content, isError);
            }
        }
    }

    @Override
    public void showNotice(String content) {
        // Runs 200 ms later on the calling thread's looper; the scan panel margin is recomputed
        // with initView's formula before the notice is placed and filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int height = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
                    RelativeLayout.LayoutParams paramsCode = (RelativeLayout.LayoutParams) layScan.getLayoutParams();
                    paramsCode.topMargin = height - DensityUtils.dip2px(activity, 20);
                    layScan.setLayoutParams(paramsCode);
                    adjustNewCityPosition();
                    tvNewCity.setVisibility(View.VISIBLE);
                    tvNewCity.setText(content);
                } catch (Exception ignore) {

                }
            }
        }, 200);
    }

    public void adjustNewCityPosition() {
        // The 200 ms delay gives layout a chance to run first, since getTop reports 0 before a
        // view has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    //重新布局参数
                    RelativeLayout.LayoutParams params_tv = (RelativeLayout.LayoutParams) tvNewCity.getLayoutParams();
                    // Stacks the notice from the summed tops minus 45dp, e.g. tops 30, 100 and 517
                    // at density 3 give 647 - 135 = 512 px; it starts at half the screen width.
                    params_tv.topMargin = tvQrCodeTitle.getTop() + lyChooseTicketType.getTop() + layScan.getTop() - DensityUtils.dip2px(activity, 45);
                    params_tv.leftMargin = dm.widthPixels / 2;
                    tvNewCity.setLayoutParams(params_tv);
                } catch (Exception ignore) {

                }
            }
        }, 200);
    }

    /**
     * True only for AcrossType.进站; showAcrossResult treats every other type as leaving the
     * station.
     */
    public boolean isEntering(AcrossInfo info) {
        return info.getType() == AcrossType.进站;
    }


    @Override
    public void showError(String error) {
        // Posted to the UI thread because showMsg touches views and the caller's thread is not
        // fixed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMsg(error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 refreshes the merchant list whatever the result code or data.
        if (requestCode == 1000) {
            presenter.refreshMerchantList();
        }
    }
}
