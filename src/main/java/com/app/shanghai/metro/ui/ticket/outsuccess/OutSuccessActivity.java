/*
 * Shows a result screen built around the station name from Navigator: it fills a greeting, then
 * asks the injected presenter for rating tags, banner ads, title-bar button ads and market items,
 * and renders each one when the presenter calls back. Banner results fill an image carousel, or,
 * for the first video ad, a player that takes the carousel's place. Button ads can retitle and
 * rewire the title bar's left and right actions. Market items fill a horizontal row whose cards
 * split the screen width. Lifecycle methods start and stop the carousel, pause the video and
 * report to the analytics agent.
 */
package com.app.shanghai.metro.ui.ticket.outsuccess;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.R;
import com.app.shanghai.library.floatview.FloatViewManager;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.image.ImageLoader;
import com.app.shanghai.library.video.Jzvd;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.input.TravelScoreReq;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.TMarketModel;
import com.app.shanghai.metro.output.TravelScoreTag;
import com.app.shanghai.metro.store.StationInfoStore;
import com.app.shanghai.metro.ui.ticket.insuccess.InSuccessContract;
import com.app.shanghai.metro.ui.ticket.insuccess.InSuccessPresenter;
import com.app.shanghai.metro.ui.ticket.outsuccess.dialog.TravelScoreDialog;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.MediaUtils;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.PositionUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.VideoJzvdStd;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements InSuccessContract.View, so the presenter drives this screen through the same
 * callbacks as the insuccess package; callbacks this screen does not use are left empty.
 */
public class OutSuccessActivity extends BaseActivity implements InSuccessContract.View {

    @BindView(604963265)
    RecyclerView recyAward;
    @BindView(604963263)
    TextView tvOutName;
    @BindView(604963118)
    ConvenientBanner imgInfo;
    @BindView(604963115)
    ImageView ivDot;
    @BindView(604963264)
    TextView tvGet;
    @BindView(604963119)
    VideoJzvdStd videoJzvdStd;

    /**
     * Filled by OutSuccessActivityMembersInjector through initInjector(); setPresenter()
     * dereferences it, so it must be set by the time that runs.
     */
    @Inject
    public InSuccessPresenter presenter;

    private BaseQuickAdapter<TMarketModel, BaseViewHolder> awardAdapter;
    private String stationName;
    /**
     * Held only for the rating dialog; it stays null until the presenter calls setTravelScoreTags,
     * and the dialog receives whatever value it has when opened.
     */
    private List<TravelScoreTag> travelScoreTags;
    /**
     * Chosen in showButtons, where the first ad of each show type is kept; while null, the default
     * title-bar actions run without an ad.
     */
    private BannerAd backButtonAd;
    private BannerAd completeButtonAd;

    @Override
    public int getContentLayout() {
        return 604242021;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(604570374));
        // The default left action finishes first and then opens the back-button ad, if there is
        // one; showButtons may replace this listener later.
        setActivityLeft(getString(604570008), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutSuccessActivity.this.finish();
                openAd(backButtonAd);
                if (backButtonAd != null)
                    MobUtil.onOutBack(OutSuccessActivity.this, backButtonAd.title);
            }
        });
        // The default right action starts the main activity and opens the complete-button ad,
        // without finishing this activity.
        setActivityRight(getString(604569982), view -> {
            Navigator.startMainActivity((Context) this);
            openAd(completeButtonAd);
            if (completeButtonAd != null)
                MobUtil.onOutFinish(this, completeButtonAd.title);
        });
    }

    /**
     * Routes an ad click: a "native" clickType opens an in-app page from clickUrl; otherwise a
     * non-empty clickUrl opens the web view, with an HTML page from tinyTitle and tinyContent as
     * the fallback. A null ad, or one with neither a URL nor content, does nothing.
     */
    public void openAd(BannerAd ad) {
        if (ad != null) {
            if (StringUtils.equals(ad.clickType, "native")) {
                Navigator.startNativePage(this, ad.clickUrl);
            } else {
                if (!TextUtils.isEmpty(ad.clickUrl))
                    Navigator.startWebActivity(this, "", ad.clickUrl);
                else if (!TextUtils.isEmpty(ad.tinyContent))
                    Navigator.startHtmlActivity(this, new HtmlBean(ad.tinyTitle, ad.tinyContent));
            }
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaching before the presenter is returned lets its later callbacks reach this activity.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // The cast assumes the video view's parent is a LinearLayout; with any other parent the
        // cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoJzvdStd.getLayoutParams();
        // The height is the width divided by 1.77; on a 1080 px wide screen that is 1080 / 1.77 =
        // 610.17, truncated to 610 px.
        int screenWidth = ScreenUtils.getScreenWidth(OutSuccessActivity.this);
        params.width = screenWidth;
        //提示轮播的图片16:9直接写死
        params.height = (int) (screenWidth / 1.77);
        videoJzvdStd.setLayoutParams(params);

        // The adapter starts empty; showMarketItems supplies the data, and bindItem recalculates
        // each card's width from the current item count on every bind.
        awardAdapter = new BaseQuickAdapter<TMarketModel, BaseViewHolder>(604242211, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, TMarketModel item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, TMarketModel item) {
                ImageView view = helper.getView(604963858);
                ImageLoader.loadImage(OutSuccessActivity.this.getContext(), view, item.imageUrl);
                helper.setText(604963859, item.textTitle).setText(604963860, item.btnTitle);
                LinearLayout mainLayout = helper.getView(604963857);
                // With 1080 px of display width and three items, calcItemWidth returns 360, so the
                // three cards exactly fill the row.
                mainLayout.setLayoutParams(new LinearLayout.LayoutParams(calcItemWidth(getItemCount()),
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        };
        awardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TMarketModel model = (TMarketModel) adapter.getData().get(position);
                // Analytics records the card title plus a position label from PositionUtil before
                // the click is routed.
                if (model != null) {
                    MobUtil.onSixAdvert(OutSuccessActivity.this,
                            model.title + PositionUtil.getPosition(position));
                }
                // A native card whose btnUrl is "0022" opens the rating dialog, and its submission
                // goes to presenter.submitTravelScore; any other native code opens an in-app page.
                if (StringUtils.equals(model.btnType, "native")) {
                    if (StringUtils.equals(model.btnUrl, "0022")) {
                        TravelScoreDialog dialog = new TravelScoreDialog(OutSuccessActivity.this, travelScoreTags);
                        dialog.setSubmitListener(new TravelScoreDialog.SubmitListener() {
                            @Override
                            public void onSubmit(TravelScoreReq req) {
                                presenter.submitTravelScore(req);
                            }
                        });
                        dialog.show();
                    } else {
                        Navigator.startNativePage(OutSuccessActivity.this, model.btnUrl);
                    }
                } else {
                    // A non-native card with an empty btnUrl is ignored; one exact app-link string
                    // goes to a dedicated Navigator launcher instead of the web view.
                    if (!TextUtils.isEmpty(model.btnUrl)) {
                        if (StringUtils.equals(model.btnUrl, "alipays://platformapi/startapp?appId=ALIPAY_APP_ID"))
                            Navigator.startAlipayApp(OutSuccessActivity.this);
                        else
                            Navigator.startWebActivity(OutSuccessActivity.this, "", model.btnUrl);
                    }
                }
            }
        });
        // Horizontal orientation keeps the market cards in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyAward.setLayoutManager(manager);
        recyAward.setAdapter(awardAdapter);

        FloatViewManager.getInstance().attach((Context) this);
    }

    @Override
    public void initData() {
        // The station name is read first because the greeting and all three ad and market requests
        // use it.
        stationName = Navigator.getStationName(this);
        tvOutName.setText(String.format(getString(604570250), stationName));

        // The tags come back through setTravelScoreTags and are kept for the rating dialog.
        presenter.loadTravelScoreTags();

        // The stored exit number becomes a line code: "9001" and "9002" both become "CF", any
        // other value of two or more characters keeps its first two (for example "0123" becomes
        // "01"), and an empty, null or one-character value passes through unchanged.
        String lineId = StationInfoStore.getStationInfo(this).getOutNumber();
        if (!TextUtils.isEmpty(lineId)) {
            if (lineId.equals("9001") || lineId.equals("9002"))
                lineId = "CF";
            else if (lineId.length() > 1)
                lineId = lineId.substring(0, 2);
        }
        presenter.loadBannerAds(lineId, "out_station", stationName);
        // Without user info, the pay type is sent as an empty string.
        presenter.loadButtonAds(stationName, lineId,
                AppUserInfoUitl.getInstance().getUserInfo() != null ?
                        AppUserInfoUitl.getInstance().getUserInfo().metropayType : "");
        presenter.loadMarketItems(stationName, lineId,
                AppUserInfoUitl.getInstance().getUserInfo() != null ?
                        AppUserInfoUitl.getInstance().getUserInfo().metropayType : "");
    }

    @Override
    public void onNetChange() {
        // The video view gets the network change through checkIs4G.
        super.onNetChange();
        if (videoJzvdStd != null)
            videoJzvdStd.checkIs4G(this);
    }

    /**
     * This uses integer division of the display width, so leftover pixels go unused: 1080 / 7
     * gives 154 per card, which is 1078 px, 2 px short.
     */
    public int calcItemWidth(int itemCount) {
        return getWindowManager().getDefaultDisplay().getWidth() / itemCount;
    }

    /**
     * The only bound click target opens a fixed web page with no title.
     */
    @OnClick({604963114})
    void onClick(View view) {
        switch (view.getId()) {
            case 604963114:
                Navigator.startWebActivity(this, null, "http://www.partner.example/p/q/j7ixe06d/pages/home/indexriqtg3s4h2.html");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the screen is in the foreground, the carousel advances every 3000 ms; onPause
        // stops it.
        imgInfo.startTurning(3000L);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        imgInfo.stopTurning();
        MobclickAgent.onPause(this);
        // Each time the screen leaves the foreground, the video is paused and restVolince is
        // called.
        if (videoJzvdStd != null) {
            videoJzvdStd.pause();
        }
        if (videoJzvdStd != null) {
            videoJzvdStd.restVolince();
        }
    }

    @Override
    public void finish() {
        // This runs after super.finish(), so the title-bar paths that call finish() also reset the
        // video through myResetProgressAndTime.
        super.finish();
        if (videoJzvdStd != null)
            videoJzvdStd.myResetProgressAndTime();
    }

    /**
     * Left empty: this screen shows no countdown, timetable or title from the presenter.
     */
    @Override
    public void onCountdown(long time) {

    }

    @Override
    public void showStationRunTimes(List<StationRunTimeModelList> timeTables) {

    }

    @Override
    public void setTravelScoreTags(List<TravelScoreTag> tags) {
        this.travelScoreTags = tags;
    }

    @Override
    public void showBanners(List<BannerAd> ads) {
        // A null or empty list leaves the carousel and the video view as the layout set them.
        if (ads != null && ads.size() > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            //提示轮播的图片16:9直接写死
            params.height = (int) (ScreenUtils.getScreenWidth(OutSuccessActivity.this) / 1.77);
            imgInfo.setLayoutParams(params);
            imgInfo.setVisibility(View.VISIBLE);

            // Only "picture" ads become carousel pages, but an impression is reported for every ad
            // that has a buryingPointModel, video ads included.
            List<String> urls = new ArrayList<>();
            for (BannerAd ad : ads) {
                if (StringUtils.equals(ad.displayType, "picture")) {
                    urls.add(ad.imageUrl);
                }
                if (ad.buryingPointModel != null)
                    presenter.reportImpression(ad.buryingPointModel.getImpUrl());
            }
            // A page click looks up ads at the carousel position. It prefers clickUrl, with a
            // click report and an analytics event, over an HTML page from tinyContent; an ad with
            // neither does nothing. Looping is on only when there are at least two pages.
            imgInfo.setPages(new CBViewHolderCreator<NetworkImageViewHolder>() {
                @Override
                public NetworkImageViewHolder createHolder() {
                    return new NetworkImageViewHolder();
                }
            }, urls)
                    .setPageIndicator(new
                            int[]{R.drawable.banner_normal, R.drawable.banner_position})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(item -> {
                if (!TextUtils.isEmpty(ads.get(item).clickUrl)) {
                    if (ads.get(item).buryingPointModel != null)
                        presenter.reportClick(ads.get(item).buryingPointModel.getClickUrl());
                    Navigator.startWebActivity(this, ads.get(item).title,
                            ads.get(item).clickUrl);
                    MobUtil.onOutSuccessEvent(this, ads.get(item).title + PositionUtil.getPosition(item));
                } else if (!TextUtils.isEmpty(ads.get(item).tinyContent)) {
                    if (ads.get(item).buryingPointModel != null)
                        presenter.reportClick(ads.get(item).buryingPointModel.getClickUrl());
                    Navigator.startHtmlActivity(this,
                            new HtmlBean(ads.get(item).tinyTitle, ads.get(item).tinyContent));
                }
            }).setCanLoop(urls.size() > 1);

            // Only the first "video" ad is used. It is loaded into the player, takes its thumbnail
            // from videoImage or, if that is empty, from MediaUtils.setFirstBitmap on the video
            // URL, and then replaces the carousel, which is hidden.
            BannerAd videoBanner = null;
            for (BannerAd ad : ads) {
                if (StringUtils.equals(ad.displayType, "video") && videoBanner == null) {
                    videoBanner = ad;
                    videoJzvdStd.setUp(ad.imageUrl, "", 0);

                    if (!TextUtils.isEmpty(ad.videoImage))
                        Glide.with(this).load(ad.videoImage).into(videoJzvdStd.thumbImageView);
                    else
                        MediaUtils.setFirstBitmap(ad.imageUrl, videoJzvdStd.thumbImageView);

                    videoJzvdStd.setVisibility(View.VISIBLE);
                    imgInfo.setVisibility(View.GONE);

                    // A final copy is needed because videoBanner is reassigned, and an anonymous
                    // class can only capture effectively final locals.
                    final BannerAd videoBanner_ = videoBanner;
                    videoJzvdStd.setOnDetailClickListener(new Jzvd.OnDetailClickListener() {
                        @Override
                        public void onDetailClick() {
                            // A detail click on a video without a clickUrl is ignored.
                            if (!TextUtils.isEmpty(videoBanner_.clickUrl)) {
                                if (videoBanner_.buryingPointModel != null)
                                    presenter.reportClick(videoBanner_.buryingPointModel.getClickUrl());
                                Navigator.startWebActivity(OutSuccessActivity.this, "",
                                        videoBanner_.clickUrl);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showTitle(String pintuan) {

    }

    @Override
    public void showButtons(ArrayList<BannerAd> ads) {
        // The first ad of each show type is kept, and later ones reapply that same ad. If the kept
        // ad has an empty title, the default button stays. The new listeners open the ad and log
        // before finishing, the reverse of the default left action's order.
        for (BannerAd ad : ads) {
            if (StringUtils.equals(ad.showType, "back_button")) {
                if (backButtonAd == null)
                    backButtonAd = ad;
                if (backButtonAd != null && !TextUtils.isEmpty(backButtonAd.title)) {
                    setActivityLeft(backButtonAd.title, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAd(backButtonAd);
                            if (backButtonAd != null)
                                MobUtil.onOutBack(OutSuccessActivity.this, backButtonAd.title);
                            finish();
                        }
                    });
                }
            }
            if (StringUtils.equals(ad.showType, "complete_button")) {
                if (completeButtonAd == null)
                    completeButtonAd = ad;
                if (completeButtonAd != null && !TextUtils.isEmpty(completeButtonAd.title)) {
                    setActivityRight(completeButtonAd.title, view -> {
                        openAd(completeButtonAd);
                        if (completeButtonAd != null)
                            MobUtil.onOutFinish(this, completeButtonAd.title);
                        finish();
                    });
                }
            }
        }
    }

    @Override
    public void showMarketItems(List<TMarketModel> markets) {
        // A null or empty list leaves the dot, the heading and the list as the layout set them;
        // otherwise all three are shown and the adapter's data is replaced.
        if (markets != null && markets.size() > 0) {
            ivDot.setVisibility(View.VISIBLE);
            tvGet.setVisibility(View.VISIBLE);
            recyAward.setVisibility(View.VISIBLE);
            awardAdapter.setNewData(markets);
        }
    }

}
