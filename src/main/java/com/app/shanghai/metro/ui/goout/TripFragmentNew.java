/*
 * Drives the trip tab: a map centred on the user's location sits under a sliding panel that holds
 * the start and end inputs, shortcut buttons, a banner carousel, a bottom advert and a notice
 * strip. TripPresenter fills the panel through the TripView callbacks (showBanners, showBottomAd,
 * showNotice, updateCollects, onTipResult). Start and end points arrive by two paths. onTipResult
 * supplies the current location, and EventBus delivers search results to setTipInfo, which uses
 * pickTarget to decide which end gets the point. The point beans and the two text views are kept
 * in step, and route requests need both.
 */
package com.app.shanghai.metro.ui.goout;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.help.Tip;
import com.app.shanghai.library.R;
import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.utils.ImageLoader;
import com.app.shanghai.library.utils.ToastUtil;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.scrolllayout.ScrollLayout;
import com.app.shanghai.library.widget.NetworkImageViewCircleHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.bean.SearchPointBean;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.input.RoutePlaningReq;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.Notice;
import com.app.shanghai.metro.output.stationCollect;
import com.app.shanghai.metro.ui.arrivalreminding.dialog.RunInfoDialog;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.PositionUtil;
import com.app.shanghai.metro.widget.MessageDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripFragmentNew extends BaseFragment implements AMap.OnMyLocationChangeListener, TripContract.TripView {

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.slideview)
    ConvenientBanner slideImageView;

    @BindView(R.id.tv_start_pos)
    TextView mTvStartPos;

    @BindView(R.id.tv_end_pos)
    TextView tvEndPos;

    @BindView(R.id.img_change_pos)
    ImageView imgChangePos;

    @BindView(R.id.iv_advert_bottom)
    ImageView ivAdvertBottom;

    @BindView(R.id.iv_all_line)
    ImageView ivAllLine;

    @BindView(R.id.iv_travel_remind)
    ImageView ivTravelRemind;

    @BindView(R.id.lay_trip)
    LinearLayout layTrip;

    @BindView(R.id.lay_init)
    LinearLayout layInit;

    @BindView(R.id.iv_red)
    ImageView ivRed;

    @BindView(R.id.fl_notice)
    FrameLayout flNotice;

    @BindView(R.id.tv_notice)
    ScrollTextView tvNotice;

    @BindView(R.id.mScrollLayout)
    ScrollLayout mScrollLayout;

    /**
     * Filled by injectDependencies; createPresenter dereferences it, so injection has to happen
     * first.
     */
    @Inject
    TripPresenter presenter;

    private AMap aMap;
    private MyLocationStyle locationStyle;

    /**
     * Built from every onTipResult call; it also becomes startPoint while the start is unset or
     * still named as the current location.
     */
    private SearchPointBean locationPoint;
    /**
     * Null until a location fix or a search result arrives; routeFromCollect and planRoute both
     * refuse to route while it is null.
     */
    private SearchPointBean startPoint;
    private SearchPointBean endPoint;

    /**
     * Set only by updateCollects; null means the user has no saved point of that kind, and the
     * click handlers then offer the collect settings instead of routing.
     */
    private stationCollect homeCollect;
    private stationCollect companyCollect;

    /**
     * Written just before a point search opens and read when its result comes back in setTipInfo;
     * 0 makes any late result be ignored.
     */
    private int pickTarget;//0无意义 1起点 2终点

    @Override
    public void injectDependencies() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // The view is attached before the presenter is handed back, so the presenter's show and
        // update callbacks can reach this fragment.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView(View view) {
        // Points picked in the point search come back as Models.SearchResult (setTipInfo).
        EventBus.getDefault().register(this);

        // getHeight is 0 until layInit has been laid out, so the panel bounds are computed after a
        // short delay. For example, with layInit at 400 px and 55 dp at 3x density (165 px),
        // maxOffset is 565 and, on a 1920 px screen, minOffset is 1355.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                maxOffset = layInit.getHeight() + DensityUtils.dip2px(mActivity,55);
                mScrollLayout.setMaxOffset(maxOffset);
                mScrollLayout.setMinOffset(ScreenUtils.getScreenHeight(mActivity) - maxOffset);
                mScrollLayout.setToOpen();
            }
        }, 80);

        // Only the background's alpha is cleared, so the map shows through behind the panel while
        // its child views stay opaque.
        mScrollLayout.getBackground().setAlpha(0);
        mScrollLayout.setOnScrollYListener(new ScrollLayout.OnScrollYListener() {
            @Override
            public void onScrollY(int y) {
                // The first nonzero y of a scroll becomes the reference; onScrollFinished resets
                // it to 0 so the next scroll picks a new one.
                if(baseOffset==0&&y!=0){
                    baseOffset=y;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)ivAllLine.getLayoutParams();
                // Every callback adds a third of the distance from the reference y, so the margin
                // keeps moving while the panel stays away from its start. For example, base 600
                // and y 540 add 20 px on each call. Integer division drops differences under 3.
                params.topMargin+= (baseOffset-y)/3;
                // The margin is clamped to between -350 px and 30 dp.
                if( params.topMargin>=DensityUtils.dip2px(mActivity, 30)){
                    params.topMargin=DensityUtils.dip2px(mActivity, 30);
                }
                if(params.topMargin<-350){
                    params.topMargin=-350;
                }
                // The params object is the view's own, so it is already changed in place;
                // setLayoutParams is skipped only for a margin of exactly 0.
                if(params.topMargin!=0) {
                    ivAllLine.setLayoutParams(params);
                }

                int step=(baseOffset-y)/3;
            }
        });

        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float percent) {
            }

            @Override
            public void onChildScroll(int currentOffset) {
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status status) {

               baseOffset=0;
            }
        });

        // mMapView.getMap is called only once, so later calls to initView reuse the same AMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        locationStyle = new MyLocationStyle();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        // LOCATE mode places the location dot using the custom icon. The transparent stroke and
        // fill below hide the accuracy circle.
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.travel_my_position_icon));
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(locationStyle);

        // Every location update calls onMyLocationChange, which re-zooms the camera.
        aMap.setOnMyLocationChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView needs its lifecycle forwarded by hand: onCreate here, onResume in onVisible,
        // onPause in onInvisible, state saving in onSaveInstanceState and onDestroy in
        // onDestroyView.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void loadData() {
        // Collects are only requested for a logged-in user; when logged out, homeCollect and
        // companyCollect keep whatever values they already had.
        presenter.loadPageData();
        presenter.refreshData();

        if (AppUserInfoUitl.getInstance().isLogin()) {
            presenter.loadUserCollects();
        }
    }

    @Override
    public void onVisible(boolean first) {

        super.onVisible(first);

        mMapView.onResume();
        // Restarts the banner auto-scroll, which onInvisible stopped; the interval is in
        // milliseconds.
        slideImageView.startTurning(3000);

        presenter.refreshData();
        presenter.refreshVisibleData();

        if (AppUserInfoUitl.getInstance().isLogin()) {
            presenter.loadUserCollects();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Any exception from pausing the map or the banner is swallowed, so leaving the tab cannot
        // crash on this path.
        try {
            mMapView.onPause();
            slideImageView.stopTurning();
            mMapView.onPause();
        } catch (Exception e) {

        }
    }

    @Override
    public void trackPage(boolean positive) {
        super.trackPage(positive);
        if (positive) {
            MobclickAgent.onPageEnd("trip");
        } else {
            MobclickAgent.onPageStart("trip");
        }
    }

    /**
     * The name is stored in the arguments under the key "station".
     */
    public static TripFragmentNew newInstance(String name) {
        TripFragmentNew tripFragmentNew = new TripFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("station", name);
        tripFragmentNew.setArguments(bundle);
        return tripFragmentNew;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; a second registration of the same subscriber
        // would make EventBus throw, so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
        if (mMapView != null)
            mMapView.onDestroy();
    }

    /**
     * baseOffset is the reference y of the scroll in progress, or 0 between scrolls. maxOffset is
     * the panel's open height, set once after layout.
     */
    private int baseOffset;
    private int maxOffset;

    @OnClick({R.id.tv_start_pos, R.id.tv_end_pos, R.id.img_change_pos, R.id.tvhomeCollect,
            R.id.tvcompanyCollect, R.id.tvline, R.id.tvstation, R.id.tvsubway, R.id.toilet, R.id.tvRoutePlan, R.id.iv_travel_remind
            , R.id.tv_map, R.id.lay_trip})
    void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_map:
                Navigator.startMetroMap(mActivity);
                break;
            case R.id.tv_start_pos:
                // The same search key "0001" is used for both ends; only pickTarget tells
                // setTipInfo which end the result belongs to.
                pickTarget = 1;
                Navigator.startSearchPoint(mActivity, "0001");
                break;
            case R.id.tv_end_pos:
                pickTarget = 2;
                Navigator.startSearchPoint(mActivity, "0001");
                break;
            case R.id.img_change_pos:
                swapPoints();
                break;
            case R.id.tvhomeCollect:

                if (AppUserInfoUitl.getInstance().isLogin()) {
                    // A logged-in user without a saved point of this kind is offered the collect
                    // settings screen instead of a route.
                    if (homeCollect == null) {
                        new MessageDialog(mActivity, getString(R.string.tips), String.format(getString(R.string.praise_you),getString(R.string.home)), true, new MessageDialog.OnSelectListener() {
                            @Override
                            public void OnSureClick() {
                                Navigator.startCollectSetting(mActivity);
                            }
                        }).show();
                    } else {
                        // The route starts at startPoint and ends at the saved point; tvEndPos and
                        // endPoint are left unchanged.
                        pickTarget = 0;
                        routeFromCollect(homeCollect);
                    }
                } else {
                    new MessageDialog(mActivity, getString(R.string.tips), getString(R.string.need_auth), true, new MessageDialog.OnSelectListener() {
                        @Override
                        public void OnSureClick() {
                            Navigator.startLogin(mActivity);
                        }
                    }).show();
                }

                break;

            case R.id.tvcompanyCollect:
                if (AppUserInfoUitl.getInstance().isLogin()) {
                    if (companyCollect == null) {
                        new MessageDialog(mActivity, getString(R.string.tips), String.format(getString(R.string.praise_you), getString(R.string.company)), true, new MessageDialog.OnSelectListener() {
                            @Override
                            public void OnSureClick() {
                                Navigator.startCollectSetting(mActivity);
                            }
                        }).show();
                    } else {
                        pickTarget = 0;
                        routeFromCollect(companyCollect);
                    }
                } else {
                    new MessageDialog(mActivity, getString(R.string.tips), getString(R.string.need_auth), true, new MessageDialog.OnSelectListener() {
                        @Override
                        public void OnSureClick() {
                            Navigator.startLogin(mActivity);
                        }
                    }).show();
                }
                break;
            case R.id.tvline:
                Navigator.startLineList(mActivity);
                break;
            case R.id.tvstation:
                Navigator.startStationSearch(mActivity, "station");
                break;
            case R.id.tvsubway:
                Navigator.startSubwayInfo(mActivity);
                break;
            case R.id.toilet:
                Navigator.startStationSearch(mActivity, "toilet");
                break;
            case R.id.tvRoutePlan:
                // Clearing pickTarget means a search result that arrives after the route request
                // cannot overwrite either end.
                pickTarget = 0;
                planRoute();
                break;
            case R.id.iv_travel_remind:
                // A logged-out user goes straight to login, with no dialog, unlike the collect
                // buttons.
                if (AppUserInfoUitl.getInstance().isLogin()) {
                    Navigator.startTravelRemind(mActivity);
                } else {
                    Navigator.startLogin(mActivity);
                }
                break;
            default:
                break;
        }
    }

    private void swapPoints() {
        String strStart = mTvStartPos.getText().toString(), strEnd = tvEndPos.getText().toString();

        // The comparison uses the displayed texts, not the beans, so two points with the same name
        // are treated as equal and nothing is swapped.
        if (TextUtils.equals(strStart, strEnd))
            return;

        // Both beans are swapped along with the texts, so planRoute keeps reading the points that
        // are shown.
        SearchPointBean swapTemp = startPoint;
        SearchPointBean swapTemp2 = endPoint;

        mTvStartPos.setText(strEnd);
        tvEndPos.setText(strStart);

        startPoint = swapTemp2;
        endPoint = swapTemp;
    }


    @Override
    public void onMyLocationChange(Location location) {//地图跳转至自己的位置
        // The camera moves one second after each fix, zooming to level 17 and then scrolling 130
        // dp vertically. The check skips the move if the map or activity is gone when the delay
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((aMap != null && mActivity != null)) {
                    // Both camera moves happen on every location change, so the camera snaps back
                    // to the user after each fix.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.scrollBy(0, DensityUtils.dip2px(mActivity, 130)));
                }
            }
        }, 1000);
    }

    @Override
    public void showBanners(final List<BannerAd> banners) {
        // banners must be non-null. An empty list leaves the carousel as it was, and looping is
        // only enabled when there are at least two images.
        if (banners.size() > 0) {
            slideImageView.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (BannerAd ad : banners) {
                images.add(ad.imageUrl);
            }
            slideImageView.setPages(new CBViewHolderCreator<NetworkImageViewCircleHolder>() {
                @Override
                public NetworkImageViewCircleHolder createHolder() {
                    return new NetworkImageViewCircleHolder();
                }
            }, images).setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_position})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
                // On a click, clickUrl opens a web page and logs the banner title plus its
                // position. Without it, tinyContent opens as an HTML page with tinyTitle. With
                // neither, the click does nothing.
                if (!TextUtils.isEmpty(banners.get(position).clickUrl)) {
                    Navigator.startWebView(mActivity, banners.get(position).title, banners.get(position).clickUrl);
                    MobUtil.onTripEvent(mActivity, banners.get(position).title + PositionUtil.getPosition(position));
                } else if (!TextUtils.isEmpty(banners.get(position).tinyContent)) {
                    HtmlBean bean = new HtmlBean(banners.get(position).tinyTitle, banners.get(position).tinyContent);
                    Navigator.startHtmlPage(mActivity, bean);
                }

            }).setCanLoop(images.size() > 1);
        }
    }

    @Override
    public void showBottomAd(final List<BannerAd> banners) {
        // Only the first advert is used; a null or empty list leaves the image hidden.
        if (banners != null && banners.size() > 0) {
            ivAdvertBottom.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mActivity, ivAdvertBottom, banners.get(0).imageUrl);
            ivAdvertBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banners.get(0).clickUrl)) {
                        MobUtil.onTripBottomEvent(mActivity, banners.get(0).title);
                        Navigator.startWebView(mActivity, "", banners.get(0).clickUrl);
                    }

                }
            });
        }

        // This runs whether or not an advert was shown, because the panel's lowest point depends
        // on layTrip's final height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layTrip != null) {
                    // The panel can collapse until layTrip plus 55 dp remain on screen, but never
                    // above 15 dp. For example, a 1920 px screen with layTrip at 1800 px and 55 dp
                    // as 165 px gives -45, which is raised to 45 px at 3x density.
                    int offset = ScreenUtils.getScreenHeight(mActivity) - layTrip.getHeight() - DensityUtils.dip2px(mActivity, 55);
                    if (offset < DensityUtils.dip2px(mActivity,15) ) {
                        offset = DensityUtils.dip2px(mActivity,15);
                    }
                    mScrollLayout.setMinOffset(offset);
                }
            }
        }, 100);

    }

    @Override
    public void showNotice(ArrayList<Notice> notices) {
        // A null or empty list hides the text, the red dot and the tappable frame together.
        if (notices != null && notices.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (Notice notice : notices) {
                // Each remark is followed by four spaces and a newline; the dialog shows this same
                // joined text.
                buffer.append(notice.remark).append("    \n");
            }
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(buffer.toString());
            ivRed.setVisibility(View.VISIBLE);
            flNotice.setVisibility(View.VISIBLE);
            flNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RunInfoDialog(mActivity, tvNotice.getText().toString()).show();
                }
            });
        } else {
            tvNotice.setVisibility(View.GONE);
            ivRed.setVisibility(View.GONE);
            flNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCollects(ArrayList<stationCollect> collects) {
        // Both collects are cleared first, so a point removed on the server disappears here too;
        // if a flag occurs more than once, the last entry wins.
        homeCollect = null;
        companyCollect = null;

        if (collects != null) {
            for (stationCollect collect : collects) {
                // The flag "01" marks the home collect and "02" the company collect; other flags
                // are ignored.
                if (TextUtils.equals("01", collect.collectFlag)) {
                    homeCollect = collect;
                } else if (TextUtils.equals("02", collect.collectFlag)) {
                    companyCollect = collect;
                }
            }
        }
    }

    @Override
    public void onTipResult(Tip tip) {// 接收定位信息
        // The position string is longitude then latitude, joined by a comma, which is the form
        // RoutePlaningReq receives as the point position.
        locationPoint = new SearchPointBean(tip.getName(), tip.getPoint().getLongitude()
                + "," + tip.getPoint().getLatitude());
        // A start the user picked by name is kept; only an empty start, or one named as the
        // current location, follows each new fix.
        if (startPoint == null || startPoint.pointName.equals(getString(R.string.my_location)))
            startPoint = locationPoint;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTipInfo(Models.SearchResult searchResult) {
        // Only results tagged with the key this fragment passes to startSearchPoint are taken;
        // results of other searches posted on the bus are ignored.
        if (TextUtils.equals("0001", searchResult.keyword)) {
            if (searchResult.exactMatch)// 出发地为当前位置而非具体站点名称
                searchResult.point.pointName = getString(R.string.my_location);

            // With pickTarget 0, which the route and collect buttons set, the result changes
            // nothing.
            if (pickTarget == 1) {// 起点
                startPoint = searchResult.point;
                mTvStartPos.setText(startPoint.pointName);
            } else if (pickTarget == 2) {// 终点
                endPoint = searchResult.point;
                tvEndPos.setText(endPoint.pointName);
            }
        }
    }

    private void routeFromCollect(stationCollect collect) {
        if (startPoint != null) {// 当无法获取当前位置时startPoint会是空值
            // The collect gives the end name and its location string directly; endPoint is not
            // touched.
            Navigator.startRoutePlan(mActivity, new RoutePlaningReq(startPoint.pointName, startPoint.pointPosition, collect.collectName, collect.location));

        } else {
            showMsg("请打开gps获取当前位置");
        }
    }

    private void planRoute() {
        if (startPoint != null && endPoint != null) {
            // The check compares displayed texts, so different points with identical names are
            // still refused.
            if (TextUtils.equals(mTvStartPos.getText().toString(), tvEndPos.getText().toString())) {
                ToastUtil.showToast(getString(R.string.toast_start_end_station_same));
            } else {
                RoutePlaningReq req = new RoutePlaningReq(startPoint.pointName, startPoint.pointPosition, endPoint.pointName, endPoint.pointPosition);
                Navigator.startRoutePlan(mActivity, req);
            }
        } else {
            ToastUtil.showToast(getString(R.string.toast_no_start_or_end_pos));
        }
    }
}
