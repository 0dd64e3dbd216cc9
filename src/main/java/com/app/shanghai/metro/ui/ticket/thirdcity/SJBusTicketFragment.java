/*
 * Shows the Songjiang bus ride QR code and keeps it fresh. Each time the tab becomes visible, the
 * presenter is asked for code data. Its answer arrives in showQrCode(UQrCodeRes), which checks
 * every field, builds an SJBusQrCodeInfo and passes it to the private showQrCode; there
 * SJBusMetroQrCodeBuilder makes the code text, which is drawn into imgScanCode. A successful build
 * schedules refreshTask after the code's interval, and refreshTask requests new data, so the cycle
 * repeats until onDestroy removes it. A build error either prompts the user to fix the phone clock
 * or fetches a new code.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.SJBusQrCodeInfo;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.exception.MetroQrCodeException;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.bluetooth.qrcode.SJBusMetroQrCodeBuilder;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.QrMerchantDialog;
import com.app.shanghai.metro.utils.EncodingUtils;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.widget.MessageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SJBusTicketFragment extends BaseFragment implements ThirdCityTicketContract.TicketView{

    @BindView(604962926)
    RelativeLayout contentLayout;
    ThirdCityTicketPresenter presenter;
    @BindView(604963688)
    ImageView imgScanCode;
    @BindView(604963635)
    View layNotice;
    @BindView(604963632)
    View layHelp;
    @BindView(604963633)
    View layScan;
    @BindView(604963683)
    TextView tvOpenTip;
    @BindView(604963685)
    TextView tvQrCodeTitle;
    @BindView(604963687)
    TextView tvQrCodeTip;
    @BindView(604963630)
    ImageView ivTicketPic;
    @BindView(604963686)
    ImageView ivSj;

    /**
     * Device model, app version and OS release, captured once in initView and sent with every code
     * request.
     */
    private String deviceModel;
    private String appVersion;
    private String systemVersion;

    /**
     * Built in initView; its confirm action opens the system date settings, and it is shown when
     * the code build reports that the clock is behind.
     */
    private MessageDialog messageDialog;

    /**
     * Holds at most one pending refreshTask, because each new schedule first removes the previous
     * one.
     */
    private Handler refreshHandler = new Handler();
    /**
     * Null until the presenter calls showMerchants.
     */
    private List<QrMarchant> merchants;

    @Override
    public int getLayoutId() {
        return 604242126;
    }

    @Override
    public void initInjector() {
        ((DataServiceComponent) getComponent(DataServiceComponent.class)).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initArguments(Bundle bundle) {

    }

    @Override
    public void initView(View rootView) {
        ivSj.setVisibility(View.VISIBLE);
        tvQrCodeTip.setVisibility(View.GONE);
        tvQrCodeTitle.setText(activity.getResources().getString(604570517));
        // Posts EnabledFlag(true) on the default EventBus.
        EventBus.getDefault().post(new Models.EnabledFlag(true));
        //屏幕常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Stays empty if the package lookup fails, and requests are then sent with an empty
        // version.
        String versionName = "";
        try {
            versionName = activity.getApplicationContext().getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        deviceModel = android.os.Build.MODEL;
        appVersion = versionName;
        systemVersion = android.os.Build.VERSION.RELEASE;

        messageDialog = new MessageDialog(activity,getString(604570216),getString(604570520),false,
            () -> {
                Navigator.startDateSettings(activity);
            });
    }

    @Override
    public void loadTicketData() {
        tvOpenTip.setText("欢迎您开通上海松江公交乘车二维码");
        // The merchant list arrives later through showMerchants.
        presenter.loadMerchants();

        // With no cached picture settings, only the placeholder image is shown and no click
        // targets are set.
        PictureCacheModel model = MainActivity.instance.getPictureCache();
        if (model != null){
            Glide.with(activity).load(model.getTicketPricutre()).placeholder(R.drawable.picture_place_holder).dontAnimate().centerCrop().into(ivTicketPic);
            // The picture and the background each open their web page only when a link is set.
            if (!TextUtils.isEmpty(model.getTicketPricutreClick())){
                ivTicketPic.setOnClickListener(v -> {
                    Navigator.startWebActivity(activity,"",model.getTicketPricutreClick());
                });
            }
            // Color.parseColor throws on unknown formats, so only values starting with "#" are
            // tried, and one it can't read is skipped.
            if (!TextUtils.isEmpty(model.getTicketBgColor()) && model.getTicketBgColor().startsWith("#")){
                try {
                    contentLayout.setBackgroundColor(Color.parseColor(model.getTicketBgColor()));
                } catch (IllegalArgumentException ignore) {
                }
            }
            if (!TextUtils.isEmpty(model.getTicketBgColorClicl())){
                contentLayout.setOnClickListener(v -> {
                    Navigator.startWebActivity(activity,"",model.getTicketBgColorClicl());
                });
            }
        }else {
            ivTicketPic.setImageResource(R.drawable.picture_place_holder);
        }
    }

    @Override
    public void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        // A new code each time the tab shows; none while it hides (or is removed).
        // The screen is kept on only while the tab shows.
        if (isVisible) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            presenter.generateQrCode(deviceModel,appVersion,systemVersion,"SONGJIANG_BUS");
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @OnClick({604963558,604963410,604963602,604963684})
    void onClick(View view){
        switch (view.getId()){
            case 604963558:
                Navigator.startWebActivity(activity,"","http://www.metro-h5.example/p/q/j7d4lcsa/pages/home/index.html");
                break;
            case 604963410:
                Navigator.startMerchantActivity(activity,"100002");
                break;
            case 604963602:
                Navigator.startCityTicketActivity(activity);
                break;
            case 604963684:
                // Passes the merchant list held at tap time, which is null if showMerchants has
                // not run yet.
                new QrMerchantDialog(activity,merchants).show();
                break;
        }
    }

    private void showQrCode(SJBusQrCodeInfo qrCode){
        String codeContent = null;
        try {
            codeContent = SJBusMetroQrCodeBuilder.generateQrCode(qrCode);

            // Encodes the code text as a 300 by 300 image.
            byte[] bitmap = EncodingUtils.createQRImage(codeContent,300,300,null);


            // Using the current time as the signature gives each load its own cache key, and with
            // both caches skipped every refresh decodes the new bytes instead of showing an
            // earlier code.
            String code = String.valueOf(System.currentTimeMillis());
            Glide.with(activity).load(bitmap).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(code)).fitCenter().dontAnimate().listener( new RequestListener<byte[], GlideDrawable>() {

                @Override
                public boolean onException(Exception e, byte[] model, Target<GlideDrawable> target, boolean isFirstResource) {
                    imgScanCode.setImageResource(R.drawable.icon_qrcode_load_error);
                    imgScanCode.setVisibility(View.VISIBLE);
                    LogUtil.e("SJBusTicketFragment", "图片加载失败");
                    showMsg(getString(604570060));
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, byte[] model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    LogUtil.e("SJBusTicketFragment", "是否为缓存" + isFromMemoryCache + ",是否为第一次加载" + isFirstResource);
                    imgScanCode.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(imgScanCode);

            LogUtil.e("SJBusTicketFragment", "生码成功 二维码数据明细: " + SJBusMetroQrCodeBuilder.toJsonString());
            // Any pending refresh is dropped before the next is scheduled, so only one timer runs;
            // an interval of 60 gives a delay of 60000 ms.
            refreshHandler.removeCallbacks(refreshTask);
            LogUtil.e("SJBusTicketFragment", "二维码延迟" + qrCode.getQrInterval() + "秒开始刷新");
            refreshHandler.postDelayed(refreshTask,qrCode.getQrInterval() * 1000);
        } catch (MetroQrCodeException e) {
            LogUtil.e("生码 失败: " + e.getMessage());
            // A failed build stops the refresh cycle and shows the error image; only the two
            // messages below lead to further action.
            refreshHandler.removeCallbacks(refreshTask);
            imgScanCode.setImageResource(R.drawable.icon_qrcode_load_error);
            // The clock is behind the request time: the date dialog is shown, but not again while
            // it is already open.
            if (e.getMessage().equals("系统时间小于获取二维码请求申请时间")){
                if (!messageDialog.isShowing()){
                    messageDialog.show();
                    messageDialog.setSureValue(getString(604570430));
                }
            }else if (e.getMessage().equals("当前二维码已经过期")){
                // An expired code asks the presenter for fresh data at once instead of waiting for
                // the timer.
                LogUtil.e("SJBusTicketFragment", "联网重新获取二维码");
                presenter.generateQrCode(deviceModel,appVersion,systemVersion,"SONGJIANG_BUS");
            }
        }
    }
    @Override
    public void showCityState(String cityCode, boolean isOpen) {
    }

    @Override
    public void showQrCode(UQrCodeRes codeRes) {
        // Every listed field must be non-null and non-empty; otherwise the response is dropped and
        // the current image and timer are left as they are.
        if (codeRes.processKey != null && !codeRes.processKey.equals("")
                && codeRes.identification != null && !codeRes.identification.equals("")
                && codeRes.accountToken != null && !codeRes.accountToken.equals("")
                && codeRes.accountCertCode != null && !codeRes.accountCertCode.equals("")
                && codeRes.channelMac != null && !codeRes.channelMac.equals("")
                && codeRes.channelCode != null && !codeRes.channelCode.equals("")
                && codeRes.cardType != null && !codeRes.cardType.equals("")
                && codeRes.serialNumber != null && !codeRes.serialNumber.equals("")
                && codeRes.accountBalance != null && !codeRes.accountBalance.equals("")
                && codeRes.factor != null && !codeRes.factor.equals("")
                && codeRes.refreshInterval != null && !codeRes.refreshInterval.equals("")){
            SJBusQrCodeInfo info = new SJBusQrCodeInfo();
            info.setProcessKey(codeRes.processKey);
            info.setDeviceOS((byte) 0x01);
            info.setPhoneUniqueId(codeRes.identification);
            info.setUserToken(codeRes.accountToken);
            info.setUserAuthCode(codeRes.accountCertCode);
            info.setCardAuthMac(codeRes.channelMac);
            // The publisher code is upper-cased before it goes into the code.
            info.setPublisherCode(codeRes.channelCode.toUpperCase());
            info.setCodeType(codeRes.cardType);
            info.setCodeRefreshAccount(codeRes.busCodeApplyNum + "");
            info.setFlowNo(codeRes.serialNumber);
            info.setAccountBalance(codeRes.accountBalance + "");
            info.setFactor(codeRes.factor);

            // The interval is parsed only when it is not the text "null"; otherwise the info keeps
            // its default interval.
            if (!TextUtils.isEmpty(codeRes.refreshInterval) && !codeRes.refreshInterval.equals("null")){
                info.setQrInterval(Integer.parseInt(codeRes.refreshInterval));
            }

            // The builder's static timeOffset is set from the same interval before the code is
            // built.
            SJBusMetroQrCodeBuilder.timeOffset = info.getQrInterval();

            showQrCode(info);
        }
    }

    /**
     * Each run asks for new code data; the answer comes back through showQrCode and schedules the
     * next run, so the cycle goes on for as long as responses pass the checks and build.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("SJBusTicketFragment", "乘车二维码开始自动刷新");
            presenter.generateQrCode(deviceModel,appVersion,systemVersion,"SONGJIANG_BUS");
        }
    };

    @Override
    public void showMerchants(List<QrMarchant> merchants) {
        this.merchants = merchants;
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending refresh so the handler does not call the presenter after the
        // fragment is gone.
        refreshHandler.removeCallbacks(refreshTask);
    }
}
