/*
 * Runs the ride-ticket screen. It sizes the top banner and the scan area, shows the help, open,
 * notice and scan layouts, binds BlueToothService to produce a scannable QR code, and records a
 * trip when the service reports a finished gate task. The RecordListView callbacks (showAds,
 * showScanLayout, showQrCodeInfo and others) update the screen. The BlueToothService listeners
 * registered in serviceConnection report device, Bluetooth and QR events. A typical path is
 * showScanLayout → startBluetoothService → onServiceConnected → onGetQrCode →
 * presenter.fetchQrCode; then showQrCodeInfo hands a MetroQrCodeInfo to the binder and
 * onShowQrCode draws each image. The binding state in serviceBinder, bluetoothService and
 * bindingInProgress is shared by these paths and cleared in onFragmentInvisible.
 */
package com.app.shanghai.metro.ui.ticket;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.util.DensityUtils;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.widget.CustomRoundAngleImageView;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.data.StationInfoStore;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.StationSimpleRsp;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.ui.bom.BomActivity;
import com.app.shanghai.metro.ui.ticket.dialog.QrMerchantDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.AppInfoUtils;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BitmapUtil;
import com.app.shanghai.metro.utils.DrawableTintUtil;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.PositionUtil;
import com.app.shanghai.metro.utils.ResourceUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.metro.widget.RideMenuDialog;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.shmetro.library.baen.MetroQrCodeInfo;
import com.shmetro.library.service.BlueToothService;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * TargetApi only silences lint for Lollipop-level calls; startBluetoothService still checks
 * Build.VERSION.SDK_INT at run time before binding.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TicketFragmentNew extends BaseFragment implements PasswordKeyListener.RecordListView
        , BlueToothService.OnServiceCheckDeviceListener
        , BlueToothService.OnServiceBlueToothStateChangeListener
        , BlueToothService.OnServiceBlueToothAdvertiseStateChangeListener
        , BlueToothService.OnServiceBlueToothQrCodeVisibleChangeListener
        , BlueToothService.OnServiceBlueToothShowQrCodeListener
        , BlueToothService.OnServiceBlueToothValidateErrorListener
        , BlueToothService.OnSHMetroGetQrCodeListener
        , BlueToothService.OnServiceBlueToothTaskListener {


    /**
     * Its background is replaced in showAds, first with a fixed drawable and then possibly with a
     * colour from the QR background ad.
     */
    @BindView(R.id.rl_content)
    RelativeLayout contentLayout;
    @BindView(R.id.v_content_shadow)
    View ivShadow;

    /**
     * Marquee text for the scrolling ad; it stays hidden unless showAds receives a non-null
     * scrollAd.
     */
    @BindView(R.id.scroll_text)
    ScrollTextView scrollTextView;

    /**
     * Its text and colour are switched by onShowQrCode, and its top edge serves as a layout anchor
     * in scheduleTipsLayout and adjustNewCityTipPosition.
     */
    @BindView(R.id.tv_qr_code_title)
    TextView tvQrCodeTitle;

    /**
     * Floating tip that showNewCity positions over the ticket-type area; tapping it hides it and
     * may reload merchants.
     */
    @BindView(R.id.tv_new_city)
    TextView tvNewCity;

    @BindView(R.id.iv_advert)
    CustomRoundAngleImageView ivAdvert;

    @BindView(R.id.tv_qr_code_tip)
    TextView tvQrCodeTip;


    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;

    @BindView(R.id.tv_notice_tips)
    TextView tvNoticeTips;

    @BindView(R.id.tv_notice_handle)
    TextView tvNoticeHandle;
    @BindView(R.id.tv_en_qrcodetitle)
    TextView tvEnQrCodeTitle;

    @BindView(R.id.rlnear)
    RelativeLayout rlNear;

    @BindView(R.id.tv_st_name)
    TextView tvStName;
    @BindView(R.id.liner_all_lines)
    LinearLayout layAllLines;

    /**
     * ivSure, ivSwitch and ivQr are overlay guide images inside layTips whose margins
     * scheduleTipsLayout computes from the live positions of the views they point at.
     */
    @BindView(R.id.iv_sure)
    ImageView ivSure;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    @BindView(R.id.tv_open)
    TextView tvOpenTip;

    @BindView(R.id.convenientBanner)
    ConvenientBanner tickBanner;

    @BindView(R.id.lay_help)
    View layHelp;
    @BindView(R.id.lay_bison_problem)
    View layBoom;
    @BindView(R.id.lay_notice)
    View layNotice;
    @BindView(R.id.iv_limit)
    ImageView ivLimit;

    @BindView(R.id.iv_station_open)
    ImageView ivStationOpen;

    /**
     * Shows the decoded QR bitmap; onQrCodeReset puts back the placeholder drawable and the
     * visibility callbacks toggle it.
     */
    @BindView(R.id.img_scan_code)
    ImageView imgScanCode;

    /**
     * Held only while bound: it is null before onServiceConnected and after onFragmentInvisible,
     * and each use in this class is null-checked, so QR data sent while unbound is dropped.
     */
    private BlueToothService.LocalBinder serviceBinder;

    /**
     * Filled by dataComponent.inject in injectComponent; createPresenter dereferences it, so
     * injection has to run before the presenter is created.
     */
    TicketPresenter presenter;
    @BindView(R.id.v_more)
    View vMore;
    @BindView(R.id.lay_tips)
    View layTips;

    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;

    @BindView(R.id.layer_choose_ticket_type)
    View lyChooseTicketType;
    @BindView(R.id.fl_scan_code)
    FrameLayout flScanCode;
    @BindView(R.id.layer_scan_code)
    View layScan;
    /**
     * True when a scroll ad is shown; scheduleTipsLayout uses it to move the switch guide 10dp
     * below the title instead of 30dp above it.
     */
    private boolean hasTopBanner;

    @BindView(R.id.iv_sj)
    ImageView ivSj;

    /**
     * Set after the system enable-Bluetooth screen has been launched or cancelled, so
     * onCheckDevice state 3 does not keep relaunching it; it is cleared when the user accepts or
     * taps the alarm icon.
     */
    private boolean enableRequested;
    /**
     * Obtained in initView; onTaskFinished vibrates on it and onDestroy cancels it, so initView
     * must have run before either.
     */
    private Vibrator vibrator;

    @BindView(R.id.menu_layout)
    View menuLayout;

    /**
     * One reusable dialog shown when Bluetooth is off; onBlueToothStateChange state 1 and
     * onCheckDevice state 0 dismiss it again.
     */
    private MessageDialog bluetoothDialog;
    /**
     * Created lazily by showMessageDialog and reused, so at most one tip dialog is on screen.
     */
    private MessageDialog tipDialog;
    @BindView(R.id.ll_open)
    View layOpen;
    /**
     * 地铁支付方式
     */
    private int payType = 1;
    private final int defaultStatus = 0;
    /**
     * phoneModel, appVersion and osVersion are captured in initData and sent with every
     * fetchQrCode request from onGetQrCode.
     */
    private String phoneModel;
    private String appVersion;
    private String osVersion;
    /**
     * Refreshed from the user store in showScanLayout just before binding, and passed to the
     * service as the "user_mobile" extra.
     */
    private String userMobile;
    private final int entryType = 1;
    /**
     * Sent as the "city" extra and also used as the directory prefix of qrcodePath.
     */
    private final String cityName = "systemsubw";
    /**
     * 图列文件添加到车票二维码目录
     */
    private final String qrcodePath = cityName + File.separator;
    /**
     * Guards startBluetoothService against binding twice; it is set only once the storage
     * permission is held, and cleared by onFragmentInvisible and the alarm icon.
     */
    private boolean bindingInProgress;
    /**
     * Binding callback. Each listener is registered before serviceBinder.start(), so any event
     * raised once start runs already reaches this fragment.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service is bound locally in the same process through
            // BlueToothService.LocalBinder.
            bluetoothService = ((BlueToothService.LocalBinder) service).getService();
            bluetoothService.setOnServiceCheckDeviceListener(TicketFragmentNew.this);
            bluetoothService.setOnServiceBlueToothStateChangeListener(TicketFragmentNew.this);
            bluetoothService.setOnServiceBlueToothAdvertiseStateChangeListener(TicketFragmentNew.this);
            bluetoothService.setOnServiceBlueToothQrCodeVisibleChangeListener(TicketFragmentNew.this);
            bluetoothService.setOnServiceBlueToothShowQrCodeListener(TicketFragmentNew.this);
            bluetoothService.setOnServiceBlueToothValidateErrorListener(TicketFragmentNew.this);
            bluetoothService.setOnSHMetroGetQrCodeListener(TicketFragmentNew.this);
            bluetoothService.setOnServiceBlueToothTaskListener(TicketFragmentNew.this);
            // The binder is kept so that later calls (setQrCodeInfo, start) can reach the service
            // without binding again.
            serviceBinder = (BlueToothService.LocalBinder) service;
            serviceBinder.start();
        }

        // Left empty; references are cleared instead in onFragmentInvisible when the fragment
        // unbinds.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Set in onServiceConnected and cleared on unbind; only used here to register the listeners.
     */
    private BlueToothService bluetoothService;
    /**
     * Last merchant list passed to showMerchants, shared with qrMarchantDialog.
     */
    private List<QrMarchant> qrMarchants;
    private QrMerchantDialog qrMarchantDialog;
    private RideMenuDialog rideMenuDialog;
    /**
     * Created on first use in showSwitchCityDialog and reused afterwards, with update() pushing
     * new arguments.
     */
    SwitchCityDialog switchCityDialog;
    // Shared so that a pending tip reset can be cancelled by a later state change
    private final Handler qrTipHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket;
    }

    /**
     * Field injection for presenter; the cast depends on getComponent returning a
     * DataServiceComponent for that key.
     */
    @Override
    public void injectComponent() {
        DataServiceComponent dataComponent = (DataServiceComponent) getComponent(DataServiceComponent.class);
        dataComponent.inject(this);
    }

    /**
     * Attaches this fragment as the presenter's view before handing it to the base class.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    /**
     * Starts the banner request and sizes the banner and the overlapping scan area from the screen
     * width. It also builds the ride menu and the Bluetooth dialog used later.
     */
    @Override
    public void initView(View view) {
        presenter.loadBanners();
        // Without FLAG_SECURE the window can be captured and shown in the recent-apps preview
        // again.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);//清除FLAG_SECURE
        // Banner height is width / 1.87, truncated; a 1080-pixel-wide screen gives 1080 / 1.87 =
        // 577.5 → 577 pixels.
        int bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        tickBanner.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 =(RelativeLayout.LayoutParams) layScan.getLayoutParams();
        // The scan area starts 20dp above the banner's bottom so it overlaps it; at density 3 that
        // is 577 − 60 = 517 pixels from the top.
        layoutParams2.topMargin = bannerHeight - DensityUtils.dp2px(mActivity,20);
        layScan.setLayoutParams(layoutParams2);

        // Only the exact code "zh" picks the qrcode string; any other language, including a
        // regional variant string, picks qr_codes.
        if(AppLanguageUtils.getCurrentLanguage().equals("zh")){
            tvEnQrCodeTitle.setText("("+getText(R.string.qrcode)+")");
        }else{
            tvEnQrCodeTitle.setText("("+getText(R.string.qr_codes)+")");
        }
        // Menu actions: pause use creates a shortcut through the presenter, and the ticket-office
        // entry opens BomActivity unless the station store reports closed.
        rideMenuDialog = new RideMenuDialog(getContext(),
                v -> {
                    switch (v.getId()) {
                        case R.id.tv_pause_use:
                            presenter.createShortcut(mActivity);
                            break;
                        case R.id.vBom:
                            if(StationInfoStore.isClosed(mActivity)){
                                showMsg(getString(R.string.no_clock));
                            }else{
                                startActivity(new Intent(getActivity(), BomActivity.class));
                            }
                            break;
                    }
                });
        // Must be set here, before onTaskFinished or onDestroy run, because both call it without a
        // null check.
        vibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
        // Not cancelable; the bluetooth state and device-check callbacks show and dismiss it.
        bluetoothDialog = new MessageDialog(mActivity, getString(R.string.tips),
                getString(R.string.bluetooth_disable),
                false, null);
    }

    /**
     * Places the first-use guide overlays after a 300 ms delay, by which point layout has assigned
     * the view positions the margins are computed from.
     */
    public void scheduleTipsLayout() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // It acts only while the scan area is visible; a destroyed view leaves layScan
                    // null and the pass is skipped.
                    if (layScan != null && layScan.getVisibility() == View.VISIBLE) {
                        // A stored "tickTips" of 1 (written when the guide is dismissed) stops the
                        // guide from showing again; 0, the default, shows it.
                        int tipType = SharePreferenceUtils.getInt("tickTips");
                        if (tipType != 0) return;
                        FrameLayout.LayoutParams switchLayoutParams = (FrameLayout.LayoutParams) ivSwitch.getLayoutParams();
                        if (hasTopBanner) {
                            // Guide offsets add the child's top to its parent's top because getTop
                            // is relative to the parent; with a scroll ad the switch guide sits
                            // 10dp lower, otherwise 30dp higher.
                            switchLayoutParams.topMargin = tvQrCodeTitle.getTop() + layScan.getTop() + DensityUtils.dp2px(mActivity, 10);
                        } else {
                            switchLayoutParams.topMargin = tvQrCodeTitle.getTop() + layScan.getTop() - DensityUtils.dp2px(mActivity, 30);
                        }
                        ivSwitch.setLayoutParams(switchLayoutParams);
                        //二维码
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivQr.getLayoutParams();

                        // The QR guide frame starts 15dp above the code image and grows it by 30dp
                        // each way, so it overhangs 15dp per side.
                        layoutParams.topMargin = imgScanCode.getTop() + flScanCode.getTop() + layScan.getTop() - DensityUtils.dp2px(mActivity, 15);
                        // Before layout the image width is 0, so 120dp is used instead; a
                        // 600-pixel image at density 3 gives 600 + 90 = 690 pixels.
                        layoutParams.width = imgScanCode.getWidth() == 0 ? DensityUtils.dp2px(mActivity, 120) : imgScanCode.getWidth() + DensityUtils.dp2px(mActivity, 30);
                        layoutParams.height = imgScanCode.getHeight() == 0 ? DensityUtils.dp2px(mActivity, 120) : imgScanCode.getHeight() + DensityUtils.dp2px(mActivity, 30);
                        ivQr.setLayoutParams(layoutParams);

                        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ivSure.getLayoutParams();
                        if (hasTopBanner) {
                            layoutParams1.topMargin = menuLayout.getTop() + layScan.getTop() + DensityUtils.dp2px(mActivity, 32);
                        } else {
                            layoutParams1.topMargin = menuLayout.getTop() + layScan.getTop() + DensityUtils.dp2px(mActivity, 32);
                        }
                        ivSure.setLayoutParams(layoutParams1);

                        // Shown only after every guide has been positioned, so it never appears at
                        // the old margins. Exceptions in the block are swallowed.
                        layTips.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){

                }
            }
        }, 300);

    }

    /**
     * Captures the device and app descriptors once for later QR requests, then asks the presenter
     * whether the QR menu should be hidden.
     */
    @Override
    public void initData() {
        phoneModel = Build.MODEL;
        appVersion = AppInfoUtils.getVersionName(mActivity);
        osVersion = Build.VERSION.RELEASE;
        presenter.checkHideQrcodeMenu();
    }

    @Override
    public void showNotice(String title, String tip, String btnTip) {
        // The action button is hidden when no button text is given; its text still drives
        // onTextButtonClick when shown.
        if (!TextUtils.isEmpty(btnTip)) {
            tvNoticeHandle.setVisibility(View.VISIBLE);
        } else {
            tvNoticeHandle.setVisibility(View.GONE);
        }
        layNotice.setVisibility(View.VISIBLE);
        tvNoticeTitle.setText(title);
        tvNoticeTips.setText(tip);
        tvNoticeHandle.setText(btnTip);
        // Clearing the QR info makes the service stop using the previous code while a notice is on
        // screen.
        if (serviceBinder != null)
            serviceBinder.setQrCodeInfo(null);
    }

    @Override
    public void refreshMetroPayStatus() {
        presenter.checkMetroPayStatus();
    }

    /**
     * The tip layouts are mutually exclusive: each show method first calls hideTipLayouts and then
     * shows only its own.
     */
    @Override
    public void showOpenLayout() {
        hideTipLayouts();
        layOpen.setVisibility(View.VISIBLE);
    }

    /**
     * Empty or null URLs are ignored rather than opening a blank web view.
     */
    @Override
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Navigator.openWebView(getActivity(), "", url);
        }
    }

    @Override
    public void showHelpLayout() {
        hideTipLayouts();
        layHelp.setVisibility(View.VISIBLE);
    }

    public void openMetroSettings() {
        Navigator.openBluetoothSettings(mActivity);
    }

    /**
     * The dialog keeps the message it was built with, so setMsgValue is called after showing to
     * update the text when it is reused.
     */
    public void showMessageDialog(String msg) {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(mActivity, getString(R.string.tips),
                    msg, false, null);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.showDialog();
        }
        tipDialog.setMsgValue(msg);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    /**
     * Single ButterKnife click handler for the listed views, dispatched by view id.
     */
    @OnClick({R.id.tv_st_name, R.id.tv_open_bluetooth, R.id.tv_notice_handle,
            R.id.btn_charge_code, R.id.tv_new_city, R.id.iv_alarm, R.id.iv_ts, R.id.iv_bj,
            R.id.lay_choose_city, R.id.tv_custom_service, R.id.tv_bom, R.id.iv_qr_clear})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice_handle:
            case R.id.tv_open_bluetooth:
                onTextButtonClick(v);
                break;
            case R.id.iv_alarm:
                // A tap while the service is advertising does nothing. Otherwise both flags are
                // cleared so the bind and the enable-Bluetooth prompt can run again.
                if (!BlueToothService.isAdvertising) {
                    bindingInProgress = false;
                    enableRequested = false;
                    startBluetoothService();
                }
                break;
            case R.id.tv_new_city:
                // Merchants are reloaded only when the user's isOpenMetropay flag is "1"; the tip
                // is hidden either way.
                if (StringUtils.equals(AppUserInfoUitl.getInstance().getUserInfo().isOpenMetropay, "1")) {
                    presenter.reloadMerchants();
                }
                tvNewCity.setVisibility(View.GONE);
                break;
            case R.id.iv_bj:
                // Clearing isShowHelp before re-checking the pay status lets the status check move
                // on from the help layout.
                AppUserInfoUitl.getInstance().getUserInfo().isShowHelp = false;
                LogUtil.d("TicketFragment", "点击帮助页的我知道了刷新二维码");
                presenter.checkMetroPayStatus();
                break;
            case R.id.tv_st_name:
                Navigator.openStationDetail(mActivity, tvStName.getText().toString().trim());
                break;
            case R.id.iv_ts:
                v.setVisibility(View.GONE);
                // Persists the dismissal so scheduleTipsLayout skips the guide on later visits.
                SharePreferenceUtils.putInt("tickTips", 1);
                break;
            case R.id.lay_choose_city:
                // The city list opens with the current city code preselected.
                Navigator.openCityList(mActivity, String.valueOf(CityCode.CityCodeSh.getCityCode()));
                break;
            case R.id.tv_custom_service:
                Navigator.openWebView(mActivity, "", "http://www.service.example/p/q/APP_ID/pages/home/index.html");
                break;
            case R.id.tv_bom:
                // setBomGone is called after show, presumably once the dialog's views exist, to
                // hide the ticket-office entry when opened from here.
                rideMenuDialog.show();
                rideMenuDialog.setBomGone();
                break;
            case R.id.iv_qr_clear:
                v.setVisibility(View.GONE);
                break;
            case R.id.btn_charge_code:
                Navigator.openTravelRecord(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the action by comparing the button's trimmed label with localized strings, so the
     * label set by showNotice or the layout decides the behaviour; an unmatched label does
     * nothing.
     */
    public void onTextButtonClick(View v) {
        TextView textView = (TextView) v;
        if (textView.getText().toString().trim().equals(getString(R.string.help))) {
            Navigator.openHelp(mActivity);
        } else if (textView.getText().toString().trim().equals(getString(R.string.open_bluetooth))) {
            openMetroSettings();
        } else if (textView.getText().toString().trim().equals(getString(R.string.settings))) {
            openMetroSettings();
        } else if (textView.getText().toString().trim().equals(getString(R.string.balance_left))) {
            // Balance top-up goes through a fetched UnionPay URL for UnionPay users, and otherwise
            // to the recharge screen with argument "0".
            if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                presenter.fetchUnionPayUrl("balance");
            } else {
                Navigator.openRecharge(mActivity, "0");
            }
        } else if (textView.getText().toString().trim().equals(getString(R.string.handle))) {
            // The handle action depends on the metro pay type: the WeChat type opens a mini
            // program, the UnionPay type fetches a repay URL, and any other type does nothing.
            if (StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType())) {
                presenter.openWechatMiniProgram();
            } else if (StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType())) {
                presenter.fetchUnionPayUrl("repay");
            }
        } else if (textView.getText().toString().trim().equals(getString(R.string.know))) {
            layNotice.setVisibility(View.GONE);
        }

    }

    /**
     * Each time the fragment becomes visible a fresh QR code is requested and the banner
     * auto-turns every 4500 ms.
     */
    @Override
    public void onFragmentVisible(boolean isVisible) {
        super.onFragmentVisible(isVisible);
        presenter.requestQrCode();
        tickBanner.startTurning(4500);
    }

    /**
     * Unbinds only if the service's static flag says it runs. Clearing serviceBinder and
     * bluetoothService makes later QR updates no-ops, and resetting bindingInProgress lets the
     * next showScanLayout bind again. Exceptions from unbinding are swallowed.
     */
    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        try {
            bindingInProgress = false;
            if (BlueToothService.isServiceRunning) {
                mActivity.unbindService(serviceConnection);
                serviceBinder = null;
                bluetoothService = null;
            }
            if (tickBanner != null) {
                tickBanner.stopTurning();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the service, or restarts it through the existing binder, once per binding cycle. The
     * storage permission must be granted first; without it only a permission request is made and
     * the flag stays clear so a later call can retry.
     */
    public void startBluetoothService() {
        if (!bindingInProgress) {
            if (ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 0; this class has no handler for that result, so binding resumes
                // only when startBluetoothService is called again.
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            } else {
                // Set before binding so repeated showScanLayout calls during the asynchronous bind
                // do not bind twice. The screen goes to full brightness for gate readers.
                bindingInProgress = true;
                setScreenBrightness(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // When the service already runs, a still-held binder is restarted instead; if
                    // the binder was cleared, nothing starts until a new bind.
                    if (!BlueToothService.isServiceRunning) {
                        Intent serviceIntent = new Intent(mActivity, BlueToothService.class);
                        serviceIntent.putExtra("city", cityName);
                        serviceIntent.putExtra("qrcode_path", qrcodePath);
                        serviceIntent.putExtra("user_mobile", userMobile);
                        serviceIntent.putExtra("pay_type", payType);
                        // The service receives the city, the QR image directory, the mobile
                        // number, the payType code (1, 2 or 3) and whether to refresh from the
                        // server.
                        serviceIntent.putExtra("isRefreshFromServer", AppUserInfoUitl.getInstance().getIsNeedRefresh());
                        mActivity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    } else {
                        if (serviceBinder != null) {
                            serviceBinder.start();
                        }
                    }
                } else {
                    // Shown only below Lollipop, where the service is not started at all.
                    MessageDialog dialog = new MessageDialog(mActivity, getString(R.string.tips),
                            getString(R.string.unsupport_bluetooth),
                            false, null);
                    dialog.show();
                }
            }
        }
    }

    /**
     * A brightness of 1.0f forces full brightness; -1f hands control back to the user's system
     * setting.
     */
    private void setScreenBrightness(boolean flag) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.screenBrightness = flag ? 1.0f : -1f;
        mActivity.getWindow().setAttributes(params);
    }

    /**
     * Hides all four tip layouts; each show method calls this first so only one is visible.
     */
    public void hideTipLayouts() {
        layHelp.setVisibility(View.GONE);
        layOpen.setVisibility(View.GONE);
        layNotice.setVisibility(View.GONE);
        layScan.setVisibility(View.GONE);
    }

    /**
     * Restores normal brightness, set to full by startBluetoothService, and stops any vibration
     * still running from onTaskFinished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("TicketFragment", "乘车界面 Destroy");
        setScreenBrightness(false);
        vibrator.cancel();
    }

    /**
     * Applies the banner, scroll, inline and background ads. Null or empty arguments leave their
     * views as they are, except for the layout padding, which is set either way.
     */
    @Override
    public void showAds(BannerAd scrollAd, BannerAd centerFixAd, BannerAd bottomAd, BannerAd qrBackgroundAd, List<BannerAd> tickBannerAds, BannerAd tickAdvertAd) {
        tickBanner.setVisibility(View.VISIBLE);
        contentLayout.setBackgroundResource(R.drawable.content_new_bg);
        // Banner pages are the ad image URLs in list order, so a click position indexes
        // tickBannerAds directly.
        if (tickBannerAds != null && tickBannerAds.size() > 0) {
            List<String> tickBannerUrls = new ArrayList<>();
            for (BannerAd bannerAd : tickBannerAds) {
                tickBannerUrls.add(bannerAd.imageUrl);
            }
            tickBanner.setPages(new CBViewHolderCreator<NetworkImageViewHolder>() {
                @Override
                public NetworkImageViewHolder createHolder() {
                    return new NetworkImageViewHolder();
                }
            }, tickBannerUrls).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
                // A click URL wins. Without one, the tiny title and content open as an HTML page,
                // and with neither the click does nothing.
                if (!TextUtils.isEmpty(tickBannerAds.get(position).clickUrl)) {
                    Navigator.openWebView(mActivity, tickBannerAds.get(position).title, tickBannerAds.get(position).clickUrl);
                    MobUtil.onQrTopBannerEvent(mActivity, tickBannerAds.get(position).title + PositionUtil.getPosition(position));
                } else {
                    if (!TextUtils.isEmpty(tickBannerAds.get(position).tinyContent)) {
                        HtmlBean htmlBean = new HtmlBean(tickBannerAds.get(position).tinyTitle, tickBannerAds.get(position).tinyContent);
                        Navigator.openHtml(mActivity, htmlBean);
                    }
                }
            }).setCanLoop(tickBannerUrls.size() > 1);
            // The indicator row comes from the banner library layout and is lifted 28dp so it
            // clears the overlapping scan area.
            LinearLayout linearLayout = (LinearLayout) tickBanner.findViewById(com.app.shanghai.library.R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(mActivity, 28);
            linearLayout.setLayoutParams(params);
            if (tickBannerUrls.size() > 1) {
                tickBanner.setPageIndicator(new int[]{com.app.shanghai.library.R.drawable.banner_position, R.drawable.banner_position_selected});
            }
        }
        if (scrollAd != null) {
            // Trailing spaces leave a gap before the marquee text repeats.
            scrollTextView.setText(scrollAd.tinyTitle + "                 ");
            scrollTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(scrollAd.clickUrl)) {
                scrollTextView.setOnClickListener(v -> {
                    Navigator.openWebView(mActivity, "", scrollAd.clickUrl);
                    MobUtil.onQrTopEvent(mActivity, scrollAd.title);
                });
            }
            // Recorded for scheduleTipsLayout, and the ticket-type area gets 10dp top padding
            // instead of 20dp because the scroll text takes that space.
            hasTopBanner = true;
            lyChooseTicketType.setPadding(0,
                    DensityUtils.dp2px(mActivity, 10), 0, DensityUtils.dp2px(mActivity, 4));

            adjustNewCityTipPosition();
        } else {
            hasTopBanner = false;
            lyChooseTicketType.setPadding(0,
                    DensityUtils.dp2px(mActivity, 20), 0, DensityUtils.dp2px(mActivity, 4));
        }

        if (tickAdvertAd != null) {
            // The inline ad is screen width minus 50dp with a 7.32 aspect ratio; 1080 − 150 = 930
            // pixels wide gives 930 / 7.32 = 127 high.
            int imgWidth = ScreenUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(mActivity, 50);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAdvert.getLayoutParams();
            params.width = imgWidth;
            params.height = (int) (imgWidth / 7.32);
            ivAdvert.setLayoutParams(params);
            ImageLoader.display(mActivity, ivAdvert, tickAdvertAd.imageUrl);
            ivAdvert.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tickAdvertAd.clickUrl)) {
                ivAdvert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openWebView(mActivity, "", tickAdvertAd.clickUrl);
                        MobUtil.onQrBottomEvent(mActivity, tickAdvertAd.title);
                    }
                });
            }
        }
        if (qrBackgroundAd != null) {
            try {
                if (!TextUtils.isEmpty(qrBackgroundAd.tinyTitle)) {
                    // Only tiny titles starting with "#" are parsed as colours; Color.parseColor
                    // throws on bad input, which the surrounding catch swallows.
                    if (qrBackgroundAd.tinyTitle.startsWith("#")) {
                        contentLayout.setBackgroundColor(Color.parseColor(qrBackgroundAd.tinyTitle));
                    }
                }
                if (!TextUtils.isEmpty(qrBackgroundAd.clickUrl)) {
                    contentLayout.setOnClickListener(v -> Navigator.openWebView(mActivity, "", qrBackgroundAd.clickUrl));
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void showProblemLayout() {
        layBoom.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the scan layout, broadcasts an EnabledFlag(true) event on EventBus, schedules the
     * guide overlays and starts the Bluetooth service with the current user's pay settings.
     */
    @Override
    public void showScanLayout() {
        vMore.setVisibility(View.VISIBLE);
        hideTipLayouts();
        EventBus.getDefault().post(
                new Models.EnabledFlag(true));
        layScan.setVisibility(View.VISIBLE);
        scheduleTipsLayout();

        userMobile = AppUserInfoUitl.getInstance().getMobile();
        // Maps the pay type string to the code sent to the service: "metropay" 1, "wechatmetropay"
        // 2, "unionmetropay" 3; any other value keeps the previous payType.
        if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            payType = 1;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
            payType = 2;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
            payType = 3;
        }
        startBluetoothService();
    }

    /**
     * Converts the QR response into MetroQrCodeInfo and hands it to the bound service; with no
     * binder the info is dropped. A null response changes nothing.
     */
    @Override
    public void showQrCodeInfo(UQrCodeRes res) {
        if (res != null) {
            // Clearing the refresh flag means the next bind passes false as isRefreshFromServer.
            AppUserInfoUitl.getInstance().setRefresh(false);
            MetroQrCodeInfo info = new MetroQrCodeInfo();
            // The Bluetooth address field is the mobile with "0" appended; "12345" becomes
            // "123450".
            info.setBluetoothAddress(res.mobile + "0");
            info.setCardMac(res.channelMac);
            info.setProcessDataMac(res.dataMac);
            info.setCardType(res.cardType);
            info.setCertCode(res.accountCertCode);
            // parseInt throws NumberFormatException on a null or non-numeric refreshInterval, and
            // nothing here catches it.
            info.setQrInterval(Integer.parseInt(res.refreshInterval));
            info.setFactor(res.factor);
            info.setLocation("ffff");
            info.setOperatorOS((byte) 0);
            info.setProcessKey(res.processKey);
            info.setUserToken(res.accountToken);
            if (serviceBinder != null) {
                serviceBinder.setQrCodeInfo(info);
            }
        }
    }

    @Override
    public void setBomMenuGone(boolean isGone) {
        // Applied only for a logged-in user whose isOpenMetropay is "1" and after initView has
        // built the dialog.
        if (AppUserInfoUitl.getInstance().isLogin() &&
                AppUserInfoUitl.getInstance().getUserInfo() != null &&
                AppUserInfoUitl.getInstance().getUserInfo().isOpenMetropay.equals("1") &&
                rideMenuDialog != null) {
            rideMenuDialog.setBomGone(isGone);
        }
    }

    /**
     * The dialog is created once with the first list; later calls push the new list through
     * updateMerchants before showing.
     */
    @Override
    public void showMerchants(List<QrMarchant> qrMarchants) {
        this.qrMarchants = qrMarchants;
        if (qrMarchantDialog == null)
            qrMarchantDialog = new QrMerchantDialog(mActivity, this.qrMarchants);
        qrMarchantDialog.updateMerchants(this.qrMarchants);
        qrMarchantDialog.show();
    }

    @Override
    public void showSwitchCityDialog(String sureCityId, boolean showCancelText) {
        // Ignored while the fragment is not visible. The dialog is built once, and each call
        // updates its city id and cancel option, showing it if hidden.
        if (isFragmentVisible) {
            if (switchCityDialog == null)
                switchCityDialog = new SwitchCityDialog(mActivity, sureCityId, showCancelText, new SwitchCityDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick(String cityId, boolean showCancelText) {
                        presenter.switchCity(showCancelText, mActivity, cityId);
                    }
                });

            if (switchCityDialog != null && !switchCityDialog.isShowing()) {
                switchCityDialog.show();
                switchCityDialog.update(sureCityId, showCancelText);
            } else {
                switchCityDialog.update(sureCityId, showCancelText);
            }
        }
    }


    /**
     * Fills the nearby-station card: name, a badge per line, a restriction icon and an open/closed
     * icon.
     */
    @Override
    public void showNearStation(StationSimpleRsp station) {
        rlNear.setVisibility(View.VISIBLE);
        ivShadow.setVisibility(View.VISIBLE);
        tvStName.setText(station.stationName);
        // Lines arrive comma separated; "1,2,10" makes three badges. split never returns null, and
        // layAllLines is emptied first so badges do not pile up across calls.
        String[] lines = station.lines.split(",");
        if (lines != null) {
            layAllLines.removeAllViews();
            for (String line : lines) {
                Drawable drawTint = getResources().getDrawable(R.drawable.bg_line);
                TextView view = new TextView(mActivity);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(mActivity, 22), DensityUtils.dp2px(mActivity, 22));
                linearLayoutParams.leftMargin = DensityUtils.dp2px(mActivity, 6);
                view.setBackgroundResource(R.drawable.bg_line);
                view.setTextColor(getResources().getColor(com.app.shanghai.library.R.color.bg_white));
                view.setText(ResourceUtils.getLineNo(line));
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(linearLayoutParams);
                // Each badge uses its own fetched copy of bg_line, tinted with the line colour,
                // replacing the untinted background set above.
                view.setBackground(DrawableTintUtil.tintDrawable(drawTint, getResources().getColor(ResourceUtils.getLineColor(line))));
                layAllLines.addView(view);
            }
        }


        // A non-empty limit shows one of two block icons depending on whether it equals the fixed
        // literal; an empty limit shows the normal icon.
        if (!TextUtils.isEmpty(station.limit)) {
            ivLimit.setVisibility(View.VISIBLE);
            if ("封站".equals(station.limit)) {
                ivLimit.setImageResource(R.drawable.icon_block_zp);
            } else {
                ivLimit.setImageResource(R.drawable.icon_block);
            }
        } else {
            ivLimit.setVisibility(View.VISIBLE);
            ivLimit.setImageResource(R.drawable.icon_normal);
        }
        // Any non-empty open value counts as open.
        if (!TextUtils.isEmpty(station.open)) {
            ivStationOpen.setImageResource(R.drawable.icon_opening);
        } else {
            ivStationOpen.setImageResource(R.drawable.icon_close);
        }
    }

    /**
     * After 200 ms it reapplies the scan-area margin computed in initView, repositions the tip and
     * shows it with the given text.
     */
    @Override
    public void showNewCity(String newCityText) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                int bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) layScan.getLayoutParams();
                layoutParams.topMargin = bannerHeight - DensityUtils.dp2px(mActivity,20);
                layScan.setLayoutParams(layoutParams);
                adjustNewCityTipPosition();
                tvNewCity.setVisibility(View.VISIBLE);
                tvNewCity.setText(newCityText);
            }
        }, 200);

    }

    /**
     * Places the new-city tip 45dp above the QR title in absolute terms (adding the parents' tops)
     * and starting at the horizontal centre of the screen, after 200 ms so layout positions exist.
     */
    public void adjustNewCityTipPosition() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNewCity.getLayoutParams();
                    layoutParams.topMargin = tvQrCodeTitle.getTop() + lyChooseTicketType.getTop() + layScan.getTop() - DensityUtils.dp2px(mActivity, 45);
                    layoutParams.leftMargin = dm.widthPixels / 2;
                    tvNewCity.setLayoutParams(layoutParams);
                } catch (Exception e) {

                }
            }
        }, 200);
    }

    /**
     * Opens the record page with type 1 only when the storage permission is held; without it
     * nothing happens.
     */
    public void openTicketRecord() {
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            Navigator.openRecordPage(getActivity(), bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reports page start and end for "ticket" to the analytics library as the fragment is shown or
     * hidden.
     */
    @Override
    public void onHiddenChange(boolean b) {
        super.onHiddenChange(b);
        if (b) {
            MobclickAgent.onPageEnd("ticket");
        } else {
            MobclickAgent.onPageStart("ticket");
        }
    }

    /**
     * Service callback for a new code; doorType 1 selects the first channel string and every other
     * value the second.
     */
    @Override
    public void onGetQrCode(int doorType) {
        presenter.fetchQrCode(phoneModel, appVersion, osVersion,
                doorType == 1 ? "SHMETRO" : "SMT");
    }

    /**
     * Only codes 5 and 7 show a message, both with the read_asset_error text; other codes are
     * ignored.
     */
    @Override
    public void onValidateError(int errorCode) {
        switch (errorCode) {
            case 5:
                showMessageDialog(getString(R.string.read_asset_error));
                break;
            case 7:
                showMessageDialog(getString(R.string.read_asset_error));
                break;
            default:
                break;
        }
    }

    /**
     * Code 1000 reloads merchants. Code 1 is the enable-Bluetooth request from onCheckDevice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            presenter.reloadMerchants();
        }
        if (requestCode == 1) {
            switch (resultCode) {
                // Accepting clears the flag so the prompt may be shown again later. Cancelling
                // keeps it set, resets the QR image and shows the Bluetooth dialog instead.
                case Activity.RESULT_OK:
                    enableRequested = false;
                    break;
                case Activity.RESULT_CANCELED:
                    enableRequested = true;
                    onQrCodeReset();
                    if (bluetoothDialog != null && !bluetoothDialog.isShowing()) {
                        bluetoothDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onQrCodeVisible() {
        if (imgScanCode != null) {
            imgScanCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the visible and reset callbacks, this dereferences imgScanCode without checking for a
     * destroyed view.
     */
    @Override
    public void onQrCodeInvisible() {
        imgScanCode.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onQrCodeReset() {
        if (imgScanCode != null) {
            imgScanCode.setImageResource(R.drawable.bg_scan_bj);
        }
    }

    /**
     * Updates the title and tip for the display index, then decodes the image bytes and shows
     * them. Index 2 shows the refresh tip and restores the default text after 3 seconds; index 1
     * cancels that pending restore.
     */
    @Override
    public void onShowQrCode(byte[] data, int index) {
        // Restores the default title and tip; it rechecks the views because it may run after the
        // view is destroyed.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (tvQrCodeTitle == null || tvQrCodeTip == null) return;
                tvQrCodeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_title)));
                tvQrCodeTitle.setTextColor(mActivity.getResources().getColor(com.app.shanghai.library.R.color.font_gray_3));
                tvQrCodeTip.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_tip)));
            }
        };
        switch (index) {
            // Index 0 sets the default text at once but leaves any pending restore queued.
            case 0:
                if (tvQrCodeTitle != null && tvQrCodeTip != null) {
                    tvQrCodeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_title)));
                    tvQrCodeTitle.setTextColor(mActivity.getResources().getColor(com.app.shanghai.library.R.color.font_gray_3));
                    tvQrCodeTip.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_tip)));
                }
                break;
            case 1:
                if (tvQrCodeTitle != null && tvQrCodeTip != null) {
                    tvQrCodeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_title_refresh_operation)));
                    tvQrCodeTitle.setTextColor(mActivity.getResources().getColor(com.app.shanghai.library.R.color.font_blue));
                    tvQrCodeTip.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_tip_refresh_operation)));
                }
                // Cancels every pending qrTipHandler callback so a restore queued by index 2
                // cannot overwrite this text.
                qrTipHandler.removeCallbacksAndMessages(null);
                break;
            case 2:
                if (tvQrCodeTitle != null && tvQrCodeTip != null) {
                    tvQrCodeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_title_refresh_tips)));
                    tvQrCodeTitle.setTextColor(mActivity.getResources().getColor(com.app.shanghai.library.R.color.font_blue));
                    tvQrCodeTip.setText(Html.fromHtml(mActivity.getResources().getString(R.string.qrcode_tip_refresh_tip)));
                }
                // Each index 2 call queues another restore; several calls within 3 seconds run
                // several restores.
                qrTipHandler.postDelayed(runnable, 3000);
                break;
            default:
                break;
        }
        // No scheduler is set, so decoding and scaling run synchronously on the calling thread
        // before onShowQrCode returns.
        Observable.just(data).map(new Function<byte[], Bitmap>() {
            @Override
            public Bitmap apply(byte[] bytes) throws Exception {
                LogUtil.i("timeConsume", "start");
                // decodeByteArray returns null for bytes it cannot decode, so zoomImg gets null in
                // that case. The result is scaled to 300dp square.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Bitmap zoomMap = BitmapUtil.zoomImg(bitmap,
                        DensityUtils.dp2px(mActivity, 300), DensityUtils.dp2px(mActivity, 300));
                return zoomMap;
            }
        }).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the base class through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(Bitmap bitmap) {
                showQrBitmap(bitmap);
            }

            // Decode failures are dropped; the previous image stays on screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void showQrBitmap(Bitmap bitmap) {
                if (bitmap != null && imgScanCode != null) {
                    LogUtil.i("timeConsume", "end");
                    imgScanCode.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void onQrCodeCreateFailed() {
        showMessageDialog("二维码生成失败");
    }

    /**
     * State 1 dismisses the Bluetooth-off dialog, 2 reports that enabling failed, 3 shows the
     * Bluetooth-off dialog; others are ignored.
     */
    @Override
    public void onBlueToothStateChange(int stateIndex) {
        switch (stateIndex) {
            case 1:
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
                break;
            case 2:
                showMessageDialog(getString(R.string.metro_open_bluetooth_failed));
                break;
            case 3:
                if (bluetoothDialog != null && !bluetoothDialog.isShowing()) {
                    bluetoothDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdvertiseStateChange(int stateIndex) {
        switch (stateIndex) {
            default:
                break;
        }
    }

    /**
     * Builds a TravelRecordModel for a gate pass, saves it, opens the entry or exit screen after
     * 200 ms, tries to open the record page and vibrates.
     */
    @Override
    public void onTaskFinished(String stationName, String lineNo, int entryPort, String stationNo, String orderNo,
                  int direction, boolean isAppend, Date time) {

        // Times are stored as text; a Date is formatted like "2000-01-31 13:05:09" in the default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TravelRecordModel entryStationInfo = new TravelRecordModel();
        entryStationInfo.setMobile(
                AppUserInfoUitl.getInstance().getUserInfo()!=null?AppUserInfoUitl.getInstance().getUserInfo().userMobile:"");
        // The current epoch milliseconds serve as the serial number, so two records made within
        // the same millisecond share it.
        entryStationInfo.setSerialNo(""+(new Date()).getTime());
        // Direction 1 fills the entry fields; every other value fills the exit fields.
        if(direction == 1){
            entryStationInfo.setInNumber(stationNo + orderNo);
            // Appended records get the station name plus a fixed self-service label instead of the
            // station and order numbers.
            if (isAppend) {
                entryStationInfo.setInStationName(stationName + " " + "手机自助补票");
            } else {
                entryStationInfo.setInStationName(stationName + " " + stationNo + orderNo);
            }
            entryStationInfo.setInStationNameTemp(stationName);
            entryStationInfo.setInTime(dateFormat.format(time));
            // Entry and exit records get different fixed mark strings.
            entryStationInfo.setMark("01000000");
            new Handler().postDelayed(() -> {
                Navigator.openStationEntry(mActivity, stationName);
            }, 200);
        }else{
            entryStationInfo.setOutNumber(stationNo + orderNo);
            if (isAppend) {
                entryStationInfo.setOutStationName(stationName + " " + "手机自助补票");
            } else {
                entryStationInfo.setOutStationName(stationName + " " + stationNo + orderNo);
            }
            entryStationInfo.setOutStationNameTemp(stationName);
            entryStationInfo.setOutTime(dateFormat.format(time));
            entryStationInfo.setMark("10000000");
            new Handler().postDelayed(() -> {
                Navigator.openStationExit(mActivity, stationName);
            }, 200);
        }
        // The line number is stored in the card type field.
        entryStationInfo.setCardType(lineNo);
        // The record is saved before openTicketRecord, so the record page can show it; that page
        // opens only with the storage permission.
        StationInfoStore.saveRecord(mActivity, entryStationInfo);
        openTicketRecord();
        if (vibrator.hasVibrator()) {
            // Pattern: wait 100 ms, vibrate 400, wait 100, vibrate 400; -1 means no repeat.
            vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
        }
    }

    /**
     * The dialog's confirm action opens the payment screen.
     */
    @Override
    public void onBalanceInsufficient() {
        MessageDialog dialog = new MessageDialog(mActivity, getString(R.string.tips),
                getString(R.string.recharge_info),
                false, () -> Navigator.openPayment(getActivity()));
        dialog.show();
    }

    /**
     * Device check result: 0 dismisses the Bluetooth dialog, 1 reports Bluetooth unsupported, 2, 4
     * and 5 report it unavailable, 3 asks to enable it, and 6 sends the user to NFC settings.
     */
    @Override
    public void onCheckDevice(int stateIndex) {
        switch (stateIndex) {
            case 0:
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
                break;
            case 1:
                MessageDialog messageDialog = new MessageDialog(mActivity, getString(R.string.tips),
                        getString(R.string.unsupport_bluetooth),
                        false, null);
                messageDialog.show();
                break;
            case 2:
                MessageDialog messageDialog1 = new MessageDialog(mActivity, getString(R.string.tips),
                        getString(R.string.metro_bluetooth_not_available_tips)
                        , false, null);
                messageDialog1.show();
                break;
            case 3:
                // The system enable-Bluetooth screen is requested at most once until the user
                // accepts it or the alarm icon clears the flag. isAdded() is checked because startActivityForResult on a detached
                // fragment throws. The result returns as request code 1.
                if (!enableRequested) {
                    try {
                        if (isAdded()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 1);
                            enableRequested = true;
                        }
                    } catch (Exception ex) {

                    }
                }
                break;
            case 4:
                new MessageDialog(mActivity, getString(R.string.tips),
                        getString(R.string.metro_bluetooth_not_available_tips)
                        , false, null).show();
                break;
            case 5:
                new MessageDialog(mActivity, getString(R.string.tips),
                        getString(R.string.metro_bluetooth_not_available_tips)
                        , false, null).show();
                break;
            case 6:
                try {
                    // The NFC dialog cannot be dismissed by back or outside touch; confirming
                    // opens the system NFC settings, and a missing settings screen is swallowed.
                    if (isAdded() && mActivity != null) {
                        MessageDialog msgDialog = new MessageDialog(mActivity, getString(R.string.tips),
                                getString(R.string.metro_nfc_open_tip)
                                , false, new MessageDialog.OnSelectListener() {
                            @Override
                            public void OnSureClick() {
                                try {
                                    mActivity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                                } catch (Exception e) {

                                }
                            }
                        });
                        msgDialog.setCancelable(false);
                        msgDialog.setCanceledOnTouchOutside(false);
                        msgDialog.show();
                    }
                } catch (Exception ex) {

                }
                break;
            default:
                break;
        }
    }
}
