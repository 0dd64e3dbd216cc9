/*
 * Test screen that shows a bus QR code and keeps it refreshed. Each onResume asks the injected
 * presenter for code data; the presenter answers through showQrCode(UQrCodeRes), which copies the
 * response into an SJBusQrCodeInfo and passes it to the private showQrCode. That method draws a
 * 300 by 300 code and schedules refreshRunnable after the response's refresh interval, which asks
 * the presenter again and so continues the cycle. When building the code fails, the image becomes
 * an invalid picture and the timer stops; a clock error opens a dialog leading to time settings,
 * and an expired code triggers an immediate new request.
 */
package com.app.shanghai.metro.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.SJBusQrCodeInfo;
import com.app.shanghai.metro.exception.MetroQrCodeException;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.ui.bluetooth.qrcode.SJBusMetroQrCodeBuilder;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityTicketContract;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityTicketPresenter;
import com.app.shanghai.metro.utils.EncodingUtils;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.widget.MessageDialog;

import java.util.List;

public class SJBusTestActvity extends BaseActivity implements ThirdCityTicketContract.TicketView {

    /**
     * These three values are filled once in initView and sent unchanged with every generateQrCode
     * request.
     */
    private String deviceModel;
    private String appVersion;
    private String systemVersion;

    @BindView(R.id.img_sj_bus_qr) ImageView img_sj_bus_qr;

    private MessageDialog messageDialog;
    @Inject
    ThirdCityTicketPresenter presenter;


    @Override
    public int getContentLayout() {
        return R.layout.sj_bus_test;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle("松江二维码测试页面");
    }

    @Override
    public BasePresenter setPresenter() {
        // The view is attached before the presenter is handed back, so presenter results reach
        // this activity.
        presenter.attachView((ThirdCityTicketContract.TicketView) this);
        return presenter;
    }

    @Override
    public void initView() {
        // Keeps the screen on and at the top of the 0 to 1 brightness range while this window is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = 1.0f;
        getWindow().setAttributes(params);
        //获取 apk版本号
        PackageManager pm = getApplicationContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // A NameNotFoundException leaves pi null, so the app version sent becomes an empty string.
        String ver = pi == null ? "" : pi.versionName;

        deviceModel = android.os.Build.MODEL;
        appVersion = ver;
        systemVersion = Build.VERSION.RELEASE;

        // Built once and shown only from the clock-error branch; its action opens the system date
        // and time settings.
        messageDialog = new MessageDialog(this, getString(R.string.metro_know), getString(R.string.str_open_system_time), false,
                () -> {
                    Navigator.openSystemTimeSettings(this);
                });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks for fresh data; the refresh timer is started only when the response
        // arrives.
        presenter.generateQrCode(deviceModel, appVersion, systemVersion, "SONGJIANG_BUS");
    }


    //根据二维码信息生成二维码图片展示(处理异常)
    private void showQrCode(SJBusQrCodeInfo sjBusQrCodeInfo) {
        try {
            // The encoder returns image bytes, which BitmapFactory decodes into the bitmap shown.
            byte[] data = EncodingUtils.createQRImage(SJBusMetroQrCodeBuilder.generateQrCode(sjBusQrCodeInfo), 300, 300, null);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);//生成二维码图片
            img_sj_bus_qr.setImageBitmap(bitmap);
            LogUtil.e("SJBusTestActvity", "生码成功 二维码数据明细: " + SJBusMetroQrCodeBuilder.toJsonString());
            // Removing first keeps at most one refresh pending even when responses arrive close
            // together.
            handler.removeCallbacks(refreshRunnable);
            LogUtil.e("SJBusTestActvity", "二维码延迟"+sjBusQrCodeInfo.getQrInterval()+"秒开始刷新");
            // The interval is in seconds: a value of 30 posts the refresh 30,000 ms later.
            handler.postDelayed(refreshRunnable, sjBusQrCodeInfo.getQrInterval() * 1000);
        } catch (MetroQrCodeException e) {
            LogUtil.e("生码 失败: " + e.getMessage());
            handler.removeCallbacks(refreshRunnable);
            img_sj_bus_qr.setImageResource(R.drawable.pic_qr_invalid);
            // Matching is on exact message text; any other message only leaves the invalid image,
            // with no refresh pending.
            if (e.getMessage().equals("系统时间小于获取二维码请求申请时间")) {
                // The isShowing check stops repeated failures from showing the dialog again.
                if (!messageDialog.isShowing()) {
                    messageDialog.show();
                    messageDialog.setSureValue(getString(R.string.str_modify_time));
                }
            }else if (e.getMessage().equals("当前二维码已经过期")){
                LogUtil.e("SJBusTestActvity","联网重新获取二维码");
                presenter.generateQrCode(deviceModel, appVersion, systemVersion, "SONGJIANG_BUS");
            }
        }
    }

    //获取二维码信息成功
    @Override
    public void showQrCode(UQrCodeRes response) {
        SJBusQrCodeInfo info = new SJBusQrCodeInfo();
        info.setProcessKey(response.processKey);
        info.setDeviceOS((byte) 1);
        info.setPhoneUniqueId(response.identification);
        info.setUserToken(response.accountToken);
        info.setUserAuthCode(response.accountCertCode);
        info.setCardAuthMac(response.channelMac);
        info.setPublisherCode(response.channelCode);
        info.setCodeType(response.cardType);
        // Appending an empty string turns the numeric field into the String the setter takes.
        info.setCodeRefreshAccount(response.busCodeApplyNum + "");
        info.setFlowNo(response.serialNumber);
        info.setAccountBalance(response.accountBalance + "");
        info.setFactor(response.factor);
        // A refreshInterval that is null or not a plain integer throws NumberFormatException here,
        // before any code is drawn.
        info.setQrInterval(Integer.parseInt(response.refreshInterval));
        // Written to the builder's static field before the code is built, so this build and later
        // ones read the new value.
        SJBusMetroQrCodeBuilder.timeOffset = info.getQrInterval();
        showQrCode(info);
    }

    @Override
    public void showMerchants(List<QrMarchant> merchants) {

    }

    @Override
    public void showCityState(String msg, boolean enable) {

    }

    /**
     * Created during construction on the main thread, so refreshRunnable runs on the UI thread.
     */
    private Handler handler = new Handler();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh so no request is made after the activity is gone.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onError(String msg) {
        // Only shows the message; no refresh is scheduled, so the cycle resumes on the next
        // onResume.
        showMsg(msg);
    }

    /**
     * 松江公交二维码刷新
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("SJBusTestActvity","乘车二维码开始自动刷新");
            // Only requests data; the next code and the next refresh both come from showQrCode
            // once the response arrives.
            presenter.generateQrCode(deviceModel, appVersion, systemVersion, "SONGJIANG_BUS");
        }
    };
}
