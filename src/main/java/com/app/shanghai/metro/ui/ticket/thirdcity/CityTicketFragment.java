/*
 * Base for each city's ticket tab: a subclass supplies the city code, the title resource and how
 * to fetch the code, and may stop the code when the tab hides. loadData asks TicketQrPresenter for
 * banners and the merchant list; each time the tab becomes visible it posts an EnabledFlag, loads
 * the popup, requests a code, starts the banner and keeps the screen on, and hiding reverses the
 * last three. The presenter answers through showBanners, showMerchants, showCityState and
 * showNotice, while subclasses answer requestCode with showCode or showOpen.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.ticket.dialog.QrMerchantDialog;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 其他城市乘车码：the ticket tab of a city (the saved "TicketType"). The shared third-city logic
 * runs through TicketQrPresenter (merchant list and withdrawn cities, the located-city prompt,
 * banners, the new-city tip); each city brings its ride code, or, while the city gives none, its
 * opening path.
 */
public abstract class CityTicketFragment extends BaseFragment implements ThirdCityBannerContract.BannerView {

    /**
     * Set by CityTicketFragment_MembersInjector in initInjection.
     */
    TicketQrPresenter presenter;

    protected ImageView imgScanCode;
    private View layScan;
    private View layNotice;
    private TextView tvOpenTip;
    private TextView tvNewCity;
    private ConvenientBanner tickBanner;
    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    private QrMerchantDialog merchantDialog;
    private SwitchCityDialog cityDialog;

    /** 城市编码（商户号） */
    protected abstract CityCode getCity();

    /** 乘车码标题 */
    protected abstract int getTitle();

    /** 获取乘车码：ends in showCode, or showOpen while the city gives no code */
    protected abstract void requestCode();

    /** 页面隐藏时停止乘车码 */
    protected void stopCode() {
    }

    @Override
    public int getLayoutId() {
        // Every city shares this one layout.
        return R.layout.page_ticket_ningbo;
    }

    @Override
    public void initInjection() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView(View view) {
        imgScanCode = view.findViewById(R.id.img_scan_code);
        layScan = view.findViewById(R.id.layScan);
        layNotice = view.findViewById(R.id.layNotice);
        tvOpenTip = view.findViewById(R.id.tvOpenTip);
        tvNewCity = view.findViewById(R.id.tvNewCity);
        tickBanner = view.findViewById(R.id.tickBanner);
        ((TextView) view.findViewById(R.id.tvQrCodeTitle)).setText(getTitle());
        view.findViewById(R.id.tvEnQrCodeTitle).setVisibility(View.GONE);
        view.findViewById(R.id.lay_entrance).setVisibility(View.GONE);
        // Asks the presenter for a fresh merchant list and hides the new-city tip.
        view.findViewById(R.id.lyChooseTicketType).setOnClickListener(v -> {
            presenter.refreshMerchantList();
            tvNewCity.setVisibility(View.GONE);
        });
        // Tapping the code requests a new one from the subclass.
        imgScanCode.setOnClickListener(v -> requestCode());
        layNotice.setOnClickListener(v -> openCity());
        tvNewCity.setOnClickListener(v -> v.setVisibility(View.GONE));
        // Set here and again on each visible call; onUserInvisible clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void loadData() {
        presenter.loadBanners();
        presenter.loadMerchantList();
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        EventBus.getDefault().post(new Models.EnabledFlag(true));
        presenter.loadPopup();
        requestCode();
        // Each banner page shows for 4500 ms.
        tickBanner.startTurning(4500);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onUserInvisible() {
        stopCode();
        tickBanner.stopTurning();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** 展示乘车码 */
    protected void showCode(Bitmap code) {
        imgScanCode.setImageBitmap(code);
        layScan.setVisibility(View.VISIBLE);
        // Hiding the notice here lets a code that arrives after showOpen replace the opening
        // prompt.
        layNotice.setVisibility(View.GONE);
    }

    /** 展示开通入口 */
    protected void showOpen(String tip) {
        // Clears any earlier code so it is not left on screen beside the opening prompt; layScan
        // keeps its visibility.
        imgScanCode.setImageDrawable(null);
        tvOpenTip.setText(tip);
        layNotice.setVisibility(View.VISIBLE);
    }

    /**
     * The city's opening page: the pay-channel opening for the cities opened through a pay channel
     * (as TicketQrPresenter.switchCityTicket opens them), the merchant's opening page (as Ningbo's)
     * for the cities opened on their own ticket page.
     */
    protected void openCity() {
        // Concatenating with "" turns the int into its decimal text, for example CityCodeNb gives
        // "100005".
        String cityCode = getCity().getCityCode() + "";
        // Only CityCodeHz and CityCodeNj take startMerchantActivity; every other city goes to
        // openOtherCityTicket.
        if (getCity() == CityCode.CityCodeHz || getCity() == CityCode.CityCodeNj) {
            Navigator.startMerchantActivity(activity, cityCode);
        } else {
            Navigator.openOtherCityTicket(activity, cityCode);
        }
    }

    @Override
    public void showBanners(BannerAd scrollAd, BannerAd topBanner, BannerAd qrCodeBottom, BannerAd bgAd, List<BannerAd> bannerAds, BannerAd advertAd) {
        // Only bannerAds feeds the carousel; a null or empty list leaves it as it was.
        if (bannerAds != null && bannerAds.size() > 0) {
            List<String> imgs = new ArrayList<>();
            for (BannerAd ad : bannerAds) {
                imgs.add(ad.imageUrl);
            }
            // Looping is turned on only for two or more images, so a single banner stays still.
            tickBanner.setPages(NetworkImageViewHolder::new, imgs).setOnItemClickListener(position -> {
                // An ad without clickUrl does nothing on tap.
                if (!TextUtils.isEmpty(bannerAds.get(position).clickUrl)) {
                    Navigator.openUrl(activity, bannerAds.get(position).title, bannerAds.get(position).clickUrl);
                }
            }).setCanLoop(imgs.size() > 1);
        }
    }

    @Override
    public void showMerchants(List<QrMarchant> list) {
        // The dialog keeps its first list, so setMerchants below always puts in the newest one;
        // before the dialog's onCreate that list is only stored.
        if (merchantDialog == null) {
            merchantDialog = new QrMerchantDialog(activity, list);
        }
        merchantDialog.setMerchants(list);
        merchantDialog.show();
    }

    @Override
    public void showCityState(String cityCode, boolean state) {
        // visible is inherited; while the tab is hidden, the located-city prompt is dropped, not
        // queued.
        if (visible) {
            if (cityDialog == null) {
                // The listener is fixed at first build and hands the chosen code and open state to
                // switchCityTicket.
                cityDialog = new SwitchCityDialog(activity, cityCode, state,
                        (code, open) -> presenter.switchCityTicket(open, activity, code));
            }
            // update refreshes an existing dialog with the latest code and state, and the
            // isShowing check avoids calling show on a dialog already up.
            cityDialog.update(cityCode, state);
            if (!cityDialog.isShowing()) {
                cityDialog.show();
            }
        }
    }

    @Override
    public void showNotice(String notice) {
        tvNewCity.setText(notice);
        // The tip stays until it is tapped or the ticket-type chooser is tapped.
        tvNewCity.setVisibility(View.VISIBLE);
    }
}
