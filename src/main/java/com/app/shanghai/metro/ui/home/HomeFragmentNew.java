/*
 * Builds the home tab's views from what HomePresenter passes through the HomeView calls. Each show
 * method clears its own container and rebuilds it from the given list, and taps go through
 * Navigator. The presenter is injected and then attached to this view in createPresenter, so
 * injectDependencies must run first. initView finds the containers and wires the pull-to-refresh.
 * Showing the tab and pulling it both ask the presenter for the banners and a new
 * locate-and-search. Dynamic rows are built by the text helper, and banner pages and image rows
 * share open for their taps.
 */
package com.app.shanghai.metro.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.library.utils.DateUtil;
import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.utils.ImageLoader;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.DetailModelList;
import com.app.shanghai.metro.output.HomeIcon;
import com.app.shanghai.metro.output.MetroInfo;
import com.app.shanghai.metro.output.Notice;
import com.app.shanghai.metro.output.StationRunTime;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.WeatherInfo;
import com.app.shanghai.metro.store.StationInfoStore;
import com.app.shanghai.metro.ui.arrivalreminding.dialog.RunInfoDialog;
import com.app.shanghai.metro.ui.home.contract.HomeView;
import com.app.shanghai.metro.utils.ResourceUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The home tab: the weather, the top banner, the icons, the notices and notice banners, the metro
 * news, the next trains at the nearby and collected stations (the presenter polls them every 20 s;
 * a tap on a direction opens that train's details), the centre, special and bottom banners. Each
 * show refreshes from the cache or the server and locates again; a pull refreshes by hand.
 */
public class HomeFragmentNew extends BaseFragment implements HomeView {

    /**
     * Set by HomeFragmentNew_MembersInjector and null until injectDependencies has run, so
     * createPresenter relies on that order.
     */
    @Inject
    HomePresenter presenter;

    /**
     * Containers are found once in initView. Every show method clears and refills only its own
     * container, so repeated calls replace the content rather than add to it.
     */
    private PullToRefreshLayout refreshLayout;
    private TextView tvWeather;
    private ConvenientBanner topBanner;
    private ConvenientBanner centerBanner;
    private LinearLayout layIcons;
    private View flNotice;
    private ScrollTextView tvNotice;
    private LinearLayout layNoticeBanners;
    private LinearLayout layMetroInfo;
    private LinearLayout layStations;
    private LinearLayout laySpecial;
    private LinearLayout layBottom;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void injectDependencies() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // The view is attached before the presenter is handed back to the base class.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.home_refresh);
        tvWeather = view.findViewById(R.id.tv_weather);
        topBanner = view.findViewById(R.id.home_top_banner);
        centerBanner = view.findViewById(R.id.home_center_banner);
        layIcons = view.findViewById(R.id.lay_icons);
        flNotice = view.findViewById(R.id.fl_home_notice);
        tvNotice = view.findViewById(R.id.tv_home_notice);
        layNoticeBanners = view.findViewById(R.id.lay_notice_banners);
        layMetroInfo = view.findViewById(R.id.lay_metro_info);
        layStations = view.findViewById(R.id.lay_stations);
        laySpecial = view.findViewById(R.id.lay_special);
        layBottom = view.findViewById(R.id.lay_bottom_banners);
        // A pull passes true to refreshBanners, where onVisible passes false, and then locates
        // again. finishRefresh is called straight after these two presenter calls return.
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshBanners(true);
                presenter.locateAndSearch();
                refreshLayout.finishRefresh();
            }

            // Loading more does nothing on this screen.
            @Override
            public void onLoadMore() {
            }
        });
    }

    /** Every show: banners, icons, news and notices from the cache or the server, and the nearby stations. */
    @Override
    public void onVisible(boolean first) {
        super.onVisible(first);
        presenter.refreshBanners(false);
        presenter.locateAndSearch();
        // While the tab is shown, the top banner turns every 3000 ms; onInvisible stops it.
        topBanner.startTurning(3000);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        topBanner.stopTurning();
    }

    @Override
    public ACache getCache() {
        return ACache.get(getActivity());
    }

    @Override
    public boolean isNetworkConnected() {
        return StationInfoStore.isNetAvailable(getActivity());
    }

    @Override
    public void showWeather(WeatherInfo weatherInfo) {
        // A null weather leaves the previous text in place.
        if (weatherInfo != null) {
            tvWeather.setText(getString(R.string.home_weather, weatherInfo.city, weatherInfo.weather, weatherInfo.temperature, weatherInfo.aqi));
        }
    }

    /** An address opens as a web page, anything else (native://...) as the app's page of that name. */
    @Override
    public void showIcons(List<HomeIcon> icons) {
        // Clearing first makes each call replace the whole icon row.
        layIcons.removeAllViews();
        for (final HomeIcon icon : icons) {
            LinearLayout item = new LinearLayout(mActivity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(mActivity);
            // Icons are 36 dp square, converted to pixels for this screen's density.
            int size = DensityUtils.dip2px(mActivity, 36);
            item.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageLoader.loadImage(mActivity, image, icon.iconUrl);
            TextView name = new TextView(mActivity);
            name.setText(icon.name);
            item.addView(name);
            item.setOnClickListener(v -> {
                // Only a clickUrl that starts with "http" (so https as well) opens in the web
                // view. Null or any other value is passed unchanged to startNativePage.
                if (icon.clickUrl != null && icon.clickUrl.startsWith("http")) {
                    Navigator.startWebView(mActivity, icon.name, icon.clickUrl);
                } else {
                    Navigator.startNativePage(mActivity, icon.clickUrl);
                }
            });
            // Width 0 with weight 1 gives each icon an equal share of the row; with five icons,
            // each takes a fifth.
            layIcons.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void showMetroInfo(List<MetroInfo> infos) {
        layMetroInfo.removeAllViews();
        for (final MetroInfo info : infos) {
            // A null publishTime shows as nothing after the two spaces, not as "null".
            TextView item = text(info.title + "  " + (info.publishTime == null ? "" : info.publishTime));
            item.setOnClickListener(v -> {
                // An empty or null clickUrl falls back to showing the item's own content as an
                // HTML page, titled with its title.
                if (!TextUtils.isEmpty(info.clickUrl)) {
                    Navigator.startWebView(mActivity, info.title, info.clickUrl);
                } else {
                    Navigator.startHtmlPage(mActivity, new HtmlBean(info.title, info.content));
                }
            });
            layMetroInfo.addView(item);
        }
    }

    @Override
    public void showTopBanners(ArrayList<BannerAd> banners) {
        showBanner(topBanner, banners);
    }

    /** MainActivity shows the pop-up banners (with their display rules). */
    @Override
    public void showPopBanners(ArrayList<BannerAd> banners) {
    }

    @Override
    public void showCenterBanners(ArrayList<BannerAd> banners) {
        showBanner(centerBanner, banners);
    }

    @Override
    public void showBottomBanners(ArrayList<BannerAd> banners) {
        showImages(layBottom, banners);
    }

    @Override
    public void showNoticeBanners(ArrayList<BannerAd> banners) {
        layNoticeBanners.removeAllViews();
        for (final BannerAd banner : banners) {
            TextView item = text(banner.title);
            // Each notice banner is a plain text row, and its tap goes through open like the image
            // banners.
            item.setOnClickListener(v -> open(banner));
            layNoticeBanners.addView(item);
        }
    }

    @Override
    public void showSpecialBanners(ArrayList<BannerAd> banners) {
        showImages(laySpecial, banners);
    }

    /** The remarks in one scrolling line; a tap shows them all. */
    @Override
    public void showNotices(ArrayList<Notice> notices) {
        // A null or empty list hides the whole notice frame, and the old text and click listener
        // stay as they were.
        if (notices == null || notices.isEmpty()) {
            flNotice.setVisibility(View.GONE);
            return;
        }
        StringBuilder buffer = new StringBuilder();
        for (Notice notice : notices) {
            // Each remark is followed by four spaces and a newline, which keeps the remarks apart
            // in the scrolling line and in the dialog.
            buffer.append(notice.remark).append("    \n");
        }
        tvNotice.setText(buffer.toString());
        flNotice.setVisibility(View.VISIBLE);
        // The dialog reads the text back from tvNotice when tapped, so it shows whatever the last
        // call set.
        flNotice.setOnClickListener(v -> new RunInfoDialog(mActivity, tvNotice.getText().toString()).show());
    }

    /**
     * Per station (a collected one marked) and line: the next train of each direction, with its
     * end station and minutes to come. A tap opens that train's details (direction 2 up, 1 down).
     */
    @Override
    public void showStationRunTimes(List<StationRunTimeModelList> stations) {
        // For each station there is one title row, then one row per line holding the line badge
        // and two equal-width arrival cells, up first and down second.
        layStations.removeAllViews();
        for (final StationRunTimeModelList station : stations) {
            // A collected station gets the home_collected label after its name.
            layStations.addView(text(station.isCollection ? station.stationName + " " + getString(R.string.home_collected) : station.stationName));
            // A station with no run times still gets its title row, and no line rows follow it.
            if (station.stationRunTimes == null) {
                continue;
            }
            for (final StationRunTime runTime : station.stationRunTimes) {
                LinearLayout row = new LinearLayout(mActivity);
                TextView line = text(ResourceUtils.getLineNo(runTime.lineNo).toString());
                line.setBackgroundResource(ResourceUtils.getLineColor(runTime.lineNo));
                row.addView(line);
                row.addView(arrival(station, runTime, runTime.upStationDetail, 2), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(arrival(station, runTime, runTime.downStationDetail, 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                layStations.addView(row);
            }
        }
    }

    /**
     * Builds one direction's cell from the first entry of its detail list only. A null or empty
     * list gives a "--" cell with no tap.
     */
    private TextView arrival(final StationRunTimeModelList station, final StationRunTime runTime, DetailModelList details, final int direction) {
        if (details == null || details.detailModelList == null || details.detailModelList.isEmpty()) {
            return text("--");
        }
        String endStation = details.detailModelList.get(0).endStation;
        // Integer division by 60000 cuts to whole minutes: a difference of 150000 ms gives 2.
        // Anything under 60000 ms, or negative, gives 0 or less and shows as arriving.
        long minutes = DateUtil.getDiffMillis(runTime.currentTime, details.detailModelList.get(0).arriveTime) / 60000;
        TextView arrival = text(getString(R.string.home_to_station, endStation) + " "
                + (minutes > 0 ? getString(R.string.home_minutes, minutes) : getString(R.string.is_arriving)));
        arrival.setOnClickListener(v -> Navigator.startTrainDetails(mActivity, station, runTime.lineNo, direction));
        return arrival;
    }

    /**
     * Every dynamic text row is made here, so all of them get 6 dp padding on each side.
     */
    private TextView text(String value) {
        TextView text = new TextView(mActivity);
        text.setText(value);
        int padding = DensityUtils.dip2px(mActivity, 6);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    /**
     * The banner list must not be null. An empty list hides the banner and leaves its old pages in
     * place.
     */
    private void showBanner(ConvenientBanner banner, final List<BannerAd> banners) {
        if (banners.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Pages get only the image addresses, and the click listener maps a page position back to
        // the same index in banners, so both lists must stay in the same order.
        List<String> images = new ArrayList<>();
        for (BannerAd ad : banners) {
            images.add(ad.imageUrl);
        }
        banner.setPages(new CBViewHolderCreator<NetworkImageViewHolder>() {
            @Override
            public NetworkImageViewHolder createHolder() {
                return new NetworkImageViewHolder();
            }
        }, images).setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_position})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> open(banners.get(position))).setCanLoop(images.size() > 1);
    }

    /**
     * Each banner becomes an 80 dp tall, centre-cropped image that shares the row width equally by
     * weight. Its title is used as the content description.
     */
    private void showImages(LinearLayout layout, List<BannerAd> banners) {
        layout.removeAllViews();
        for (final BannerAd banner : banners) {
            ImageView image = new ImageView(mActivity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(banner.title);
            ImageLoader.loadImage(mActivity, image, banner.imageUrl);
            image.setOnClickListener(v -> open(banner));
            layout.addView(image, new LinearLayout.LayoutParams(0, DensityUtils.dip2px(mActivity, 80), 1));
        }
    }

    /** A banner's address as a web page, else its content as a page, else nothing. */
    private void open(BannerAd banner) {
        if (!TextUtils.isEmpty(banner.clickUrl)) {
            Navigator.startWebView(mActivity, banner.title, banner.clickUrl);
        } else if (!TextUtils.isEmpty(banner.tinyContent)) {
            // The HTML page is titled with tinyTitle, not with the banner's title.
            Navigator.startHtmlPage(mActivity, new HtmlBean(banner.tinyTitle, banner.tinyContent));
        }
    }
}
