/*
 * Hosts the app's five bottom tabs, keeping one fragment per tab that is created on first
 * selection and afterwards only hidden or shown, tagged with entries from the main_tabs array.
 * Startup runs initView (presenter hookup, tab listener, locale receiver, permission request),
 * then initData picks the first tab from the launching intent, fires the presenter's config,
 * upgrade, banner, startup, settings and message requests, and registers a brightness observer.
 * The presenter answers through view callbacks such as onPushConfig, checkUpgrade and showBanners,
 * while the @Subscribe methods react to login flags, push messages and brightness events. The
 * chosen ticket city lives both in the "TicketType" preference and in ticketTypeKey, and decides
 * which ticket fragment tab 2 builds. currentTab, brightnessMax and the push window fields are
 * shared state read across these paths.
 */
package com.app.shanghai.metro.ui.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.alipay.mobile.android.security.upgrade.log.mainlink.MainLinkRecorder;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.library.floatview.FloatViewManager;
import com.app.shanghai.library.util.DateUtil;
import com.app.shanghai.library.util.DialogHelper;
import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.MockLauncherActivityAgent;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.di.MainView;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.input.RoutePlaningReq;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.service.NotificationHelper;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.goout.TripFragmentNew;
import com.app.shanghai.metro.ui.home.HomeFragmentNew;
import com.app.shanghai.metro.ui.mine.MineFragmentNew;
import com.app.shanghai.metro.ui.shopping.ShoppingFragment;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.hangzhou.HangZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.hefei.HeFeiTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.nanjing.NanJingTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.suzhou.SuZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.xiamen.XiaMenTicketFragment;
import com.app.shanghai.metro.utils.ActivityManagerA;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.SDCardHelper;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.SharedPrefUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MainBottomNavigationView;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.metro.widget.PopBannerDialog;
import com.app.shanghai.metro.widget.PushDialog;
import com.elvishew.xlog.XLog;
import com.mpaas.mpaasadapter.api.MPLogger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainView, MainContract.View {
    /**
     * Static handle set in initView to the most recently initialised activity; getPictureCache
     * tests it for null.
     */
    public static MainActivity instance;
    /**
     * Selected tab index, -1 until a tab is first chosen and again after removeTicketFragment
     * resets tab 2; 0 is home, 1 trip, 2 ticket, 3 shopping and 4 mine, matching the switchTab
     * cases.
     */
    public int currentTab = -1;
    @BindView(604963559)
    MainBottomNavigationView mNavigationView;
    /**
     * Fragment tags indexed by tab position; switchTab hides every fragment found under these tags
     * and adds each new one under mTabArray[position], so the array needs at least five entries.
     */
    @BindArray(R.array.main_tabs)
    String[] mTabArray;
    /**
     * Offline notice: while mNetStatus is false switchTab shows it on tabs 0 and 1 only, and
     * onNetChange hides it on tabs 2 and 4.
     */
    @BindView(604963509)
    TextView mTvNetwork;
    @BindView(604963417)
    LinearLayout guide1;
    @BindView(604963418)
    LinearLayout guide2;
    @Inject
    MainPresenter presenter;
    @Inject
    AppBaseInfoUtil deviceInfo;
    /**
     * Only the most recently created banner dialog is kept here, so an empty banner list can
     * dismiss just that one.
     */
    PopBannerDialog popBannerDialog;
    /**
     * Tab fragments stay null until their tab is first selected; the ticket one is set back to
     * null whenever it is removed so switchTab rebuilds it.
     */
    private BaseFragment homeFragment;
    private BaseFragment tripFragment;
    private BaseFragment ticketFragment;
    private BaseFragment shoppingFragment;
    private BaseFragment mineFragment;
    private DataServiceComponent dataServiceComponent;
    /**
     * Set by onPushConfig: with popAllowed true, pushes show only inside the popStartTime to
     * popEndTime window.
     */
    private boolean popAllowed;
    private String popStartTime;
    private String popEndTime;
    /**
     * Starts true so pushes can show before onPushConfig has answered.
     */
    private boolean pushEnabled = true;
    /**
     * Titles of "everytime" banners already shown, so each such banner shows at most once per
     * activity instance.
     */
    private ArrayList<String> shownBannerTitles = new ArrayList<>();
    /**
     * Time in ms of the back press that showed the exit toast; the starting 0 makes the first
     * press always toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Created on the first push shown and reused for later ones.
     */
    private NotificationHelper pushNotifier;
    /**
     * Set by onScreenBrightnessMax and setMaxBrightness; while true the brightness observer leaves
     * the window override alone.
     */
    private boolean brightnessMax;
    private RxPermissions rxPermissions;
    private PictureCacheModel pictureCache;
    /**
     * Watches the system brightness setting (registered in initData, unregistered in onDestroy);
     * on a change it drops the window override unless max brightness is requested or tab 0 is
     * current.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!MainActivity.this.brightnessMax && MainActivity.this.currentTab != 0) {
                MainActivity.this.restoreBrightness();
            }
        }
    };
    /**
     * Registered in initView for locale changes; on API 24 and above it asks ActivityManagerA to
     * exit so the app restarts with the new language.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 7.0及以上系统语言变化后退出应用
                ActivityManagerA.getInstance().exit();

            }
        }
    };

    /**
     * Every fragment the support manager holds, hidden ones included, receives the same request
     * code and result, so each fragment must check the code itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Hands out the component set in initInjector; it is null before initInjector runs.
     */
    @Override
    public Object getComponent() {
        return getDataComponent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            MPLogger.monitorLauncherTime(this);
        }
    }

    /**
     * Sets window flag bit 128; clearKeepScreenOn clears the same bit and switchTab calls it on
     * each tab change.
     */
    @Override
    public void keepScreenOn() {
        getWindow().setFlags(128, 128);
    }

    @Override
    public int getContentLayout() {
        return 604242007;
    }

    /**
     * presenter and deviceInfo stay null until this injection runs, and setPresenter, initView and
     * requestPermissions all use them.
     */
    @Override
    public void initInjector() {
        this.dataServiceComponent = getDataServiceComponent();
        this.dataServiceComponent.inject(this);
    }

    @Override
    public void setActionBar() {
    }

    /**
     * Attaches this activity as the MainContract view before handing the presenter to the base
     * class.
     */
    @Override
    public BasePresenter setPresenter() {
        this.presenter.attachView((MainContract.View) this);
        return this.presenter;
    }

    /**
     * Wraps the base context with the language saved under "language" so resources resolve in that
     * locale from the first inflation.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String lguage = SharePreferenceUtils.getString("language");
        newBase = AppLanguageUtils.attachBaseContext(newBase, lguage);
        super.attachBaseContext(newBase);
    }

    /**
     * A relaunch with a nonzero tabIndex selects that tab; with tabIndex 0 or absent, a data URI
     * carrying a station query parameter opens route planning to that station, and no URI selects
     * home. Example: tabIndex 3 selects tab 3; no tabIndex and a URI with station=X stores X and
     * opens route planning. handleIntent may then still switch to the ticket tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra("tabIndex", 0);
        if (index != 0) {
            this.mNavigationView.setSelectTab(index);
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                // Kept in routeStation so a trip fragment created later starts with this station.
                this.routeStation = uri.getQueryParameter("station");
                if (!TextUtils.isEmpty(routeStation)) {
                    Navigator.toRoutePlaning(this, new RoutePlaningReq(getString(604570166), "", routeStation, ""));
                }
            } else {
                this.mNavigationView.setSelectTab(0);
            }
        }
        handleIntent(intent);
        this.presenter.parseIntent(intent, this);
    }

    /**
     * Returns true after selecting the ticket tab when the URI host is "qrcode", or when there is
     * no such URI and the saved "page" value is 0; otherwise returns false without touching the
     * tabs, which initData uses to fall back to tab 0.
     */
    public boolean handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || !uri.getHost().equals("qrcode")) {
            if (SharePreferenceUtils.getInt("page") == 0) {
                selectTicketTab();
                return true;
            }
        } else {
            selectTicketTab();
            return true;
        }
        return false;
    }

    /**
     * rxPermissions is created here before requestPermissions uses it; onNetChange checks it for
     * null in case it runs earlier.
     */
    @Override
    public void initView() {
        this.presenter.parseIntent(getIntent(), this);
        this.presenter.register(this);
        this.rxPermissions = new RxPermissions(this);
        instance = this;
        this.pictureCache = (PictureCacheModel) SharePreferenceUtils.getObject("PICTUREKEY", PictureCacheModel.class);
        // Every tab selection goes through switchTab, which performs the fragment swap.
        this.mNavigationView.setOnTabSelectListener(this::switchTab);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        this.registerReceiver(this.localeReceiver, filter);
        this.requestPermissions();
    }

    /**
     * The first tab is chosen before the presenter requests start, so their callbacks find a tab
     * already shown.
     */
    @Override
    public void initData() {
        if (!handleIntent(getIntent())) {
            this.mNavigationView.setSelectTab(0);
        }
        // 删除metro目录
        RxPermissions permissions=new RxPermissions(this);
        // The directory is removed only with write permission; a failure is logged and startup
        // continues.
        if (permissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            File metroFile = new File(SDCardHelper.getSDCardBaseDir() + File.separator + "metro");
            try {
                SDCardHelper.removeFilesFromSDCard(metroFile);
            } catch (Exception e) {
                XLog.e("TicketFragment", "删除metro目录失败:" + e.getMessage());
            }
        }

        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.transit.example", ""));
        MockLauncherActivityAgent.initPush(getApplicationContext());
        // mNetStatus is inherited state; the offline notice starts hidden when it is true.
        if (mNetStatus) {
            mTvNetwork.setVisibility(View.GONE);
        } else {
            mTvNetwork.setVisibility(View.VISIBLE);
        }
        Navigator.startAppServices(this);
        this.presenter.requestPushConfig();
        this.presenter.requestUpgradeInfo();
        this.presenter.requestPopBanners();
        this.presenter.requestStartupData();
        this.presenter.requestAppSettings();
        this.presenter.requestUserMessages();
        // true also reports changes on descendant URIs; the observer is removed again in
        // onDestroy.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(
                Settings.System.SCREEN_BRIGHTNESS), true, this.brightnessObserver);
    }

    /**
     * The request runs asynchronously and emits one boolean that is true only when all four
     * permissions are granted, while the IMEI and sync checks below read the permissions held at
     * this moment, so on a first run they see the state before the user answers.
     */
    @SuppressLint("MissingPermission")
    private void requestPermissions() {
        rxPermissions
                .request("android.permission.READ_PHONE_STATE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_FINE_LOCATION")
                .subscribe(granted -> {
                    if (granted) {
                        Navigator.onPermissionsGranted(this);
                        // Screen size is stored as strings, e.g. a width of 1080 becomes "1080".
                        deviceInfo.setPhone_width("" + presenter.getScreenWidth((Context) MainActivity.this)).setPhone_high("" + presenter.getScreenHeight((Context) MainActivity.this));
                    } else {
                        showToast(604569624);
                    }
                });

        if (rxPermissions.isGranted("android.permission.READ_PHONE_STATE")) {// 读取手机参数信息的权限
            //获取手机IMEI
            try {
                // Any exception while reading the device ID is swallowed, leaving the IMEI unset.
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                deviceInfo.setPhone_imei(imei);
            } catch (Exception e) {
            }
        }
        // A logged-in user's profile always loads; the sync service starts only when write
        // permission is already held.
        if (AppUserInfoUitl.getInstance().isLogin()) {
            this.presenter.loadUserInfo();
            if (rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                Navigator.startSyncService((Context) this, (Bundle) null);
            }
        }
    }

    /**
     * allowed "0" gives pushEnabled false and popAllowed false; "1" gives both true so the time
     * window applies; any other value, null included, allows pushes at all times.
     */
    @Override
    public void onPushConfig(getPushConfigRes config) {
        this.pushEnabled = !TextUtils.equals("0", config.allowed);
        this.popAllowed = TextUtils.equals("1", config.allowed);
        this.popStartTime = config.startTime;
        this.popEndTime = config.endTime;
    }

    /**
     * Shows the upgrade dialog through the update service: its key listener consumes every key so
     * Back cannot close it, the confirm button starts the download with the response's URL and MD5
     * and caches the response for retry, and the other button dismisses. Any exception, such as a
     * null service, is swallowed and no dialog appears.
     */
    @Override
    public void checkUpgrade(ClientUpgradeRes res) {
        try {
            final UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
            DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            };
            Bundle params = new Bundle();
            params.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
            String memo = res.guideMemo;
            if (TextUtils.isEmpty(memo)) {
                memo = "";
            } else {
                // Turns literal backslash-n pairs from the server into real line breaks, e.g. the
                // four characters a\nb become two lines.
                memo = memo.replaceAll("\\\\n", "\n");
            }
            updateServices.alert(this, getResources().getDrawable(604111056), getString(604570183), memo, getString(604570306), (DialogInterface.OnClickListener) (dialog, which) -> {
                Behavor b = new Behavor();
                b.setSeedID("now");
                b.setUserCaseID("UC-SECURITY-ABOUT-151224-01");
                b.setRefViewID("remindUpgradeView");
                b.addExtParam("newversion", res.upgradeVersion);
                Bundle params1 = new Bundle();
                params1.putString("update_version", res.upgradeVersion);
                updateServices.update(res.downloadURL, res.fullMd5, false, params1);
                updateServices.updateCacheJustForRetry(res);
                updateServices.reInitUpdateDialog();
            }, getString(604569944), (DialogInterface.OnClickListener) (dialog, which) -> {
                Behavor b = new Behavor();
                b.setSeedID("later");
                b.setUserCaseID("UC-SECURITY-ABOUT-151224-02");
                b.setRefViewID("remindUpgradeView");
                b.addExtParam("newversion", res.upgradeVersion);
                dialog.dismiss();
                updateServices.reInitUpdateDialog();
            }, keyListener, false, params);
            // Closes the upgrade-check link record once the dialog has been requested.
            MainLinkRecorder.getInstance().endLinkRecordPhase("CHECK_UPDATE", "checkUpdate_Bombox_Time");
            MainLinkRecorder.getInstance().commitLinkRecord("CHECK_UPDATE");
            Behavor b = new Behavor();
            b.setUserCaseID("MM-20151224-1");
            b.setSeedID("aboutupdate");
            b.setViewID("remindUpgradeView");
            b.addExtParam("newversion", res.upgradeVersion);
        } catch (Exception e) {
        }
    }

    /**
     * Display rules keyed by banner title: "first" shows once ever by storing "1",
     * "everyday-first" shows once per day by storing today's yyyy-MM-dd string (an earlier day's
     * stored string differs, so it shows and is replaced), "everytime" shows once per activity
     * instance, and any other rule never shows. Banners sharing a title share one stored record.
     */
    @Override
    public void showBanners(ArrayList<BannerAd> banners) {
        if (banners.size() != 0) {
            for (BannerAd banner : banners) {
                boolean show = false;
                String spDate = SharedPrefUtils.getSpInstance().getProp(this, banner.title);
                if (TextUtils.equals("first", banner.displayRule)) {
                    if (TextUtils.isEmpty(spDate)) {
                        SharedPrefUtils.getSpInstance().putProp(this, banner.title, "1");
                        show = true;
                    }
                } else if (TextUtils.equals("everyday-first", banner.displayRule)) {
                    if (!TextUtils.equals(DateUtil.formatNow("yyyy-MM-dd"), spDate)) {
                        SharedPrefUtils.getSpInstance().putProp(this, banner.title, DateUtil.formatNow("yyyy-MM-dd"));
                        show = true;
                    }
                } else if (TextUtils.equals("everytime", banner.displayRule) && !this.shownBannerTitles.contains(banner.title)) {
                    this.shownBannerTitles.add(banner.title);
                    show = true;
                }

                if (show) {
                    // Each banner shown gets its own dialog, built from that banner.
                    this.popBannerDialog = new PopBannerDialog(this, banner.imageUrl, banner.clickUrl, new PopBannerDialog.OnSelectListener() {
                        @Override
                        public void OnImageClick() {
                            // Navigation is skipped for an empty click URL or the literal text
                            // "null".
                            if (!TextUtils.isEmpty(banner.clickUrl) && !banner.clickUrl.equals("null")) {
                                Navigator.toWebView(MainActivity.this, banner.title, banner.clickUrl);
                                MobUtil.onHomePopEvent(MainActivity.this, banner.title);
                            }

                        }
                    });

                    // Several banners can show at once; only the last dialog remains in
                    // popBannerDialog.
                    this.popBannerDialog.show();
                }
            }
        } else if (this.popBannerDialog != null && this.popBannerDialog.isShowing()) {
            // An empty list closes the last banner dialog if it is still open.
            this.popBannerDialog.dismiss();
        }

    }

    public DataServiceComponent getDataComponent() {
        return this.dataServiceComponent;
    }

    /**
     * Tab 2 below API 21 only shows a message dialog and leaves currentTab and the fragments
     * unchanged. Otherwise every tagged fragment is hidden and the target is shown or, on first
     * use, added, all in one transaction; commitAllowingStateLoss keeps the switch from throwing
     * when state has already been saved.
     */
    public void switchTab(int position) {
        DialogHelper.show(this, 605028603);
        this.clearKeepScreenOn();
        if (position == 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MessageDialog messageDialog = new MessageDialog(this, getString(604570593), getString(604570215), false, null);
            messageDialog.show();

        } else {
            this.currentTab = position;
            // When offline the notice is hidden on tabs 2 to 4 and shown on tabs 0 and 1.
            if (!this.mNetStatus) {
                switch (this.currentTab) {
                    case 2:
                    case 3:
                    case 4:
                        mTvNetwork.setVisibility(View.GONE);
                        break;
                    default:
                        mTvNetwork.setVisibility(View.VISIBLE);
                }
            }

            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // Hiding by tag also reaches fragments the manager holds whose field here is null.
            for (String tag : this.mTabArray) {
                Fragment fragment = manager.findFragmentByTag(tag);
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }

            switch (position) {
                case 0:
                    MobUtil.onHome(this, "首页");
                    if (this.homeFragment == null) {
                        this.homeFragment = new HomeFragmentNew();
                        ft.add(R.id.frame_layout, this.homeFragment, this.mTabArray[0]);
                    } else {
                        ft.show(this.homeFragment);
                    }

                    this.restoreBrightness();
                    break;
                case 1:
                    MobUtil.onTrip(this, "出行");
                    if (this.tripFragment == null) {
                        // routeStation is passed only at creation, so a station from a later
                        // intent does not reach an existing trip fragment.
                        this.tripFragment = TripFragmentNew.newInstance(this.routeStation);
                        ft.add(R.id.frame_layout, this.tripFragment, this.mTabArray[1]);
                    } else {
                        ft.show(this.tripFragment);
                    }

                    this.restoreBrightness();
                    break;
                // The ticket tab is the only one that does not reset window brightness, so a max
                // setting from onScreenBrightnessMax stays while it is shown.
                case 2:
                    MobUtil.onTick(this, "乘车");
                    // TicketType holds a city code as a string, as written by onTicketTypeChanged;
                    // the fragment type is chosen only when it is first created, ticketTypeKey
                    // records the code it was built for, and an unmatched value falls back to
                    // TicketFragmentNew with the shanghai code.
                    String ticketType = SharePreferenceUtils.getString("TicketType");
                    if (this.ticketFragment == null) {
                        if (ticketType.equals(Models.CityCodes.suzhouCode + "")) {
                            this.ticketFragment = new SJBusTicketFragment();
                            ticketTypeKey = Models.CityCodes.suzhouCode + "";
                        } else if (ticketType.equals(Models.CityCodes.ningboCode + "")) {
                            this.ticketFragment = new NingBoTicketFragment();
                            ticketTypeKey = Models.CityCodes.ningboCode + "";
                        } else if (ticketType.equals(Models.CityCodes.hangzhouCode + "")) {
                            this.ticketFragment = new HangZhouTicketFragment();
                            ticketTypeKey = Models.CityCodes.hangzhouCode + "";
                        } else if (ticketType.equals(Models.CityCodes.xiamenCode + "")) {
                            this.ticketFragment = new XiaMenTicketFragment();
                            ticketTypeKey = Models.CityCodes.xiamenCode + "";
                        } else if (ticketType.equals(Models.CityCodes.wenzhouCode + "")) {
                            this.ticketFragment = new WenZhouTicketFragment();
                            ticketTypeKey = Models.CityCodes.wenzhouCode + "";
                        } else if (ticketType.equals(Models.CityCodes.hefeiCode + "")) {
                            this.ticketFragment = new HeFeiTicketFragment();
                            ticketTypeKey = Models.CityCodes.hefeiCode + "";
                        } else if (ticketType.equals(Models.CityCodes.nanjingCode + "")) {
                            this.ticketFragment = new NanJingTicketFragment();
                            ticketTypeKey = Models.CityCodes.nanjingCode + "";
                        } else if (ticketType.equals(Models.CityCodes.shenzhenCode + "")) {
                            this.ticketFragment = new SuZhouTicketFragment();
                            ticketTypeKey = Models.CityCodes.shenzhenCode  +"";
                        } else {
                            this.ticketFragment = new TicketFragmentNew();
                            ticketTypeKey = Models.CityCodes.shanghaiCode  +"";
                        }
                        ft.add(R.id.frame_layout, this.ticketFragment, this.mTabArray[2]);
                    } else {
                        ft.show(this.ticketFragment);
                    }
                    break;
                case 3:
                    MobUtil.onExplore(this, "发现");
                    this.restoreBrightness();
                    if (this.shoppingFragment == null) {
                        this.shoppingFragment = new ShoppingFragment();
                        ft.add(R.id.frame_layout, this.shoppingFragment, this.mTabArray[3]);
                    } else {
                        ft.show(this.shoppingFragment);
                    }
                    break;
                case 4:
                    MobUtil.onMine(this, "我的");
                    this.restoreBrightness();
                    if (this.mineFragment == null) {
                        this.mineFragment = new MineFragmentNew();
                        ft.add(R.id.frame_layout, this.mineFragment, this.mTabArray[4]);
                    } else {
                        ft.show(this.mineFragment);
                    }
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * super is not called; the activity finishes only through shouldExit.
     */
    @Override
    public void onBackPressed() {
        if (this.shouldExit()) {
            this.finish();
        }

    }

    /**
     * Example: last press 0, press at 10000 ms shows the toast and stores 10000; a press at 11500
     * is 1500 ms later, within 2000, so it exits; a press at 13000 instead is 3000 ms later and
     * toasts again, restarting the window.
     */
    private boolean shouldExit() {
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
            ToastUtil.show(this.getString(604569684));
            this.lastBackPressTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showMessage(String message) {
        this.showMsg(message);
    }

    /**
     * On reconnect only fragments marked visible get onNetReconnect; hidden ones are not told.
     * Tabs 2 and 4 then hide the notice either way, and the sync service is started on every
     * change when write permission is held.
     */
    @Override
    public void onNetChange() {
        super.onNetChange();
        if (this.mNetStatus) {
            this.mTvNetwork.setVisibility(View.GONE);
            if (this.homeFragment != null && this.homeFragment.visible) {
                this.homeFragment.onNetReconnect();
            }

            if (this.ticketFragment != null && this.ticketFragment.visible) {
                this.ticketFragment.onNetReconnect();
            }

            if (this.tripFragment != null && this.tripFragment.visible) {
                this.tripFragment.onNetReconnect();
            }

            if (this.shoppingFragment != null && this.shoppingFragment.visible) {
                this.shoppingFragment.onNetReconnect();
            }

            if (this.mineFragment != null && this.mineFragment.visible) {
                this.mineFragment.onNetReconnect();
            }
        } else {
            this.mTvNetwork.setVisibility(View.VISIBLE);
        }

        if (this.currentTab == 2 || this.currentTab == 4) {
            this.mTvNetwork.setVisibility(View.GONE);
        }
        if (this.rxPermissions != null && rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            Navigator.startSyncService((Context) this, (Bundle) null);
        }

    }

    /**
     * When flag.selected is false the quick-login record is cleared and the ticket fragment is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Models.SelectedFlag flag) {
        if (!flag.selected) {
            SharedPrefUtils.getSpInstance().putProp(this, "isQuickLogin", "");
            this.removeTicketFragment();
        }

    }

    /*
    用户登出时销毁乘车Fragment
     */
    public void removeTicketFragment() {
        // The fragment is removed and its onDestroy called directly before the commit; if tab 2
        // was current, currentTab resets to -1 and tab 2 is requested again so that, once
        // switchTab runs, ticketFragment is null and a fresh one is built.
        if (this.ticketFragment != null) {
            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this.ticketFragment);
            ticketFragment.onDestroy();
            this.ticketFragment = null;
            transaction.commitAllowingStateLoss();
        }

        if (this.currentTab == 2) {
            this.currentTab = -1;
            this.selectTicketTab();
        }
    }

    /**
     * For each message whose id lacks "pushLogout" and that shouldShowPush admits, a dialog and a
     * system notification are both shown, the notification opening the intent the presenter
     * builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushMsg(PushMsgBean bean) {
        if (!bean.getId().contains("pushLogout") && this.shouldShowPush() && bean != null) {
            (new PushDialog(this, bean)).show();
            if (this.pushNotifier == null) {
                this.pushNotifier = new NotificationHelper(this);
            }
            this.pushNotifier.showNotification(bean.getTitle(), bean.getContent(), presenter.buildPushIntent(this, bean));
        }

    }

    /**
     * pushEnabled false blocks everything and popAllowed false allows everything; otherwise both
     * bounds must be set and both are exclusive. Taking values that compare as times of day, start
     * 09:00 and end 18:00 shows only strictly between them, while start 22:00 and end 06:00 wraps
     * midnight and shows at 23:00 or 05:00 but not at noon.
     */
    private boolean shouldShowPush() {
        if (!this.pushEnabled) {
            return false;
        }
        if (!this.popAllowed) {
            return true;
        }

        String now = DateUtil.getNowTime();
        if (!TextUtils.isEmpty(this.popStartTime) && !TextUtils.isEmpty(this.popEndTime)) {
            boolean should;
            if (DateUtil.compare(this.popStartTime, this.popEndTime) > 0) {
                should = DateUtil.compare(now, this.popStartTime) > 0 || DateUtil.compare(now, this.popEndTime) < 0;
            } else {
                should = DateUtil.compare(now, this.popStartTime) > 0 && DateUtil.compare(now, this.popEndTime) < 0;
            }
            return should;
        }

        return false;
    }

    /**
     * A negative screenBrightness returns control to the system setting; brightnessMax is left as
     * it is.
     */
    private void restoreBrightness() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.screenBrightness = -1.0F;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 1.0 is full brightness, and setting brightnessMax keeps the observer from undoing it.
     */
    private void setMaxBrightness() {
        this.brightnessMax = true;
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.screenBrightness = 1.0F;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Full brightness applies only while tab 2 is current; an enable event on another tab records
     * the flag and resets the override, and switching to tab 2 later does not apply it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenBrightnessMax(Models.EnabledFlag flag) {
        this.brightnessMax = flag.enabled;
        if (flag.enabled && this.currentTab == 2) {
            this.setMaxBrightness();
        } else {
            this.restoreBrightness();
        }

    }

    /**
     * Clears the bit that keepScreenOn sets.
     */
    public void clearKeepScreenOn() {
        this.getWindow().clearFlags(128);
    }

    /**
     * Asks the navigation view to select tab 2, the same path a tap on the ticket tab takes.
     */
    public void selectTicketTab() {
        this.mNavigationView.setSelectTab(2);
    }

    /**
     * The floating view is refreshed and reattached to this activity on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        FloatViewManager.getInstance().refresh();
        FloatViewManager.getInstance().attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Loaded once in initView from the "PICTUREKEY" preference; returns null while the static
     * instance is unset.
     */
    public PictureCacheModel getPictureCache() {
        return instance != null ? this.pictureCache : null;
    }

    /**
     * Station from the last deep link, handed to the trip fragment when it is created; null until
     * a URI with a station arrives.
     */
    private String routeStation;
    /**
     * City code string of the current ticket fragment, set in switchTab; null before the ticket
     * tab is first built.
     */
    private String ticketTypeKey;
    /**
     * Saves the chosen code, writing the shanghai code for an unmatched one, and if it differs
     * from ticketTypeKey drops the ticket fragment, rebuilds it through switchTab(2) and tells the
     * presenter. Example: fragment built for hangzhou, ningbo chosen: keys differ, so a
     * NingBoTicketFragment is built. An unmatched code is compared as given, so it differs from
     * the stored shanghai key and triggers a rebuild on each call.
     */
    public void onTicketTypeChanged(Models.CityCodes ticketType) {
        if(ticketType.cityCode  == Models.CityCodes.suzhouCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.suzhouCode);
        }else if(ticketType.cityCode  == Models.CityCodes.ningboCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.ningboCode);
        }else if(ticketType.cityCode == Models.CityCodes.hangzhouCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.hangzhouCode);
        }else if(ticketType.cityCode == Models.CityCodes.xiamenCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.xiamenCode);
        }else if(ticketType.cityCode == Models.CityCodes.wenzhouCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.wenzhouCode);
        }else if(ticketType.cityCode == Models.CityCodes.hefeiCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.hefeiCode);
        }else if(ticketType.cityCode == Models.CityCodes.nanjingCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.nanjingCode);
        }else if(ticketType.cityCode == Models.CityCodes.shenzhenCode){
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.shenzhenCode);
        }else {
            SharePreferenceUtils.putString("TicketType",""+Models.CityCodes.shanghaiCode);
        }
        if(!StringUtils.equals(ticketTypeKey,ticketType.cityCode+"")){
            FragmentManager fragmentManager =getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (this.ticketFragment != null) {
                ft.remove(this.ticketFragment);
                ticketFragment.onDestroy();
                this.ticketFragment = null;
            }
            // The commit runs even when no fragment existed, so it may carry no operations.
            ft.commitAllowingStateLoss();
            this.switchTab(2);
            presenter.updateTicketType(ticketType);
        }

    }

    /**
     * Stops the services started in initData and requestPermissions and unregisters the presenter
     * and the brightness observer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Navigator.stopAppServices(this);
        Navigator.stopSyncService(this);
        this.presenter.unregister(this);
        getContentResolver().unregisterContentObserver(this.brightnessObserver);
    }
    /**
     * Returns the injected device info that requestPermissions fills with screen size and IMEI.
     */
    public AppBaseInfoUtil getDeviceInfo() {
        return this.deviceInfo;
    }
}
