/*
 * requestCode first checks that stored code information exists and belongs to the signed-in rider,
 * and fetches it through loadCodeInfo (which re-enters requestCode) when it does not. It then
 * turns that information and the last gate transaction into a QR bitmap, kept in code, and starts
 * a Bluetooth LE peripheral built once per fragment. The bitmap appears only when the peripheral
 * reports the code visible. Bytes read from a gate go to the receiver, and entry or exit opens the
 * matching page with the station name.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.xiamen;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.app.shanghai.metro.MockLauncherApplicationAgent;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;
import com.app.shanghai.metro.utils.AppInfoUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.EncodingUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.bean.CodeInfoBean;
import com.quavevo.xmbrtlib.bean.TransactionBean;
import com.quavevo.xmbrtlib.common.BleDataReceiver;
import com.quavevo.xmbrtlib.common.BlePeripheral;
import com.quavevo.xmbrtlib.common.CodeEnum;
import com.quavevo.xmbrtlib.common.QrCodeGenerator;
import com.quavevo.xmbrtlib.exception.XMBRTQRCodeException;
import com.quavevo.xmbrtlib.listener.OnDataProcessListener;
import com.quavevo.xmbrtlib.listener.OnDeviceIOListener;
import com.quavevo.xmbrtlib.listener.OnQrCodeVisibleChangeListener;
import com.quavevo.xmbrtlib.settings.CodeInfoStore;
import com.quavevo.xmbrtlib.settings.StationInfoLoader;
import com.quavevo.xmbrtlib.storage.DataStore;

/**
 * 厦门乘车码：the Xiamen BLE ride code (com.quavevo.xmbrtlib). With valid code information in the
 * library's store (for an opened rider the server gives it, see loadCodeInfo), the tab shows the QR
 * code built from it and the last gate transaction, and lets the gates talk to the phone over
 * Bluetooth LE (entry and exit open their pages); without, it offers the Xiamen opening (JD Pay,
 * ThirdCityCommonOpenActivity).
 */
public class XiaMenTicketFragment extends CityTicketFragment implements OnDeviceIOListener, OnDataProcessListener, OnQrCodeVisibleChangeListener {
    /** 码信息缺失或过期 */
    private static final int CODE_INVALID = 1003;
    /** 码信息所属乘客（登录令牌）：换了乘客时重新获取 */
    private static final String CODE_RIDER = "XiaMenCodeRider";
    /** 一笔空交易记录：交易标记到当前次数 */
    private static final int RECORD_LENGTH = 25;

    /**
     * Built on the first requestCode that passes the code-information check and reused after that,
     * so it keeps the Bluetooth address read at that moment.
     */
    private BlePeripheral peripheral;
    private BleDataReceiver receiver;
    /**
     * Set before the peripheral starts, so onQrCodeVisible has a bitmap to show; replaced on each
     * successful requestCode.
     */
    private Bitmap code;

    @Override
    protected CityCode getCity() {
        return CityCode.CityCodeXm;
    }

    @Override
    protected int getTitle() {
        return R.string.thirdcity_title_xiamen;
    }

    @Override
    protected void requestCode() {
        XMBRTLib.init(activity);
        // Fetches again when the stored status is CODE_INVALID or the saved CODE_RIDER token
        // differs from the current rider's, e.g. after another account signs in; the tab is left
        // as it is until the server answers.
        if (CodeInfoStore.INSTANCE.getCodeStatus() == CODE_INVALID
                || !AppUserInfoUitl.getInstance().getAuthToken().equals(SharePreferenceUtils.getString(CODE_RIDER))) {
            loadCodeInfo();
            return;
        }
        String mac = bleMac();
        try {
            // The code string is drawn as 300 by 300 image bytes and decoded into a bitmap; if
            // building fails, the opening tip shows and no peripheral is started.
            byte[] image = EncodingUtils.createQRImageNingBo(buildCode(mac), 300, 300, null);
            code = BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (XMBRTQRCodeException e) {
            showOpen(getString(R.string.thirdcity_tip_xiamen));
            return;
        }
        if (peripheral == null) {
            receiver = BleDataReceiver.builder().setListener(this).build();
            peripheral = BlePeripheral.builder().setDeviceMac(mac).setIoListener(this).setQrCodeVisibleListener(this)
                    .setSupportCheckListener(result -> {
                        // Any nonzero result is only shown as a message; start below is not held
                        // back by this callback.
                        if (result != 0) {
                            showMsg(getString(R.string.thirdcity_ble_unavailable));
                        }
                    })
                    .setBluetoothStateListener(state -> {
                    })
                    .setAdvertiseStateListener(state -> {
                    }).build();
        }
        // the code shows once the device can ride over Bluetooth LE (onQrCodeVisible)
        peripheral.checkDeviceSupport();
        peripheral.start();
    }

    /**
     * 码信息缺失、过期或属于另一乘客：服务端给已开通的乘客下发码信息（qrcode/get），交给库保存后出码；未开通时是开通入口。
     * The issuer code (channelCode) holds the city, industry and merchant number.
     */
    private void loadCodeInfo() {
        // Asks the server for Xiamen code information, sending the device model, app version and
        // OS release.
        MockLauncherApplicationAgent.Instance.getBaseComponent().getApiService().getQrCode(Build.MODEL,
                AppInfoUtils.getVersionName(activity), Build.VERSION.RELEASE, "XIAMEN", new ContextCallback<UQrCodeRes>(activity) {
                    @Override
                    protected void onSuccess(UQrCodeRes res) {
                        if ("9999".equals(res.errCode)) {
                            // channelCode is split by position into characters 0-3, 4-7 and the
                            // rest, so it needs at least 8 characters.
                            CodeInfoStore.INSTANCE.saveCodeInfo(new CodeInfoBean(res.channelCode.substring(0, 4),
                                    res.channelCode.substring(4, 8), res.channelCode.substring(8), null, res.processKey,
                                    res.factor, res.accountToken, res.accountCertCode, res.channelMac, res.cardType,
                                    res.busCodeApplyNum, res.dataMac, null));
                            // Saving the rider's token here is what lets the check in requestCode
                            // pass on the next call for the same account.
                            SharePreferenceUtils.putString(CODE_RIDER, AppUserInfoUitl.getInstance().getAuthToken());
                        }
                        // The store is written first, so information fetched for a fragment that
                        // has since gone is still kept.
                        if (!isAdded()) {
                            return;
                        }
                        // Checking the status again after saving stops requestCode from being
                        // re-entered with still-invalid information, which would fetch again in a
                        // loop.
                        if (!"9999".equals(res.errCode) || CodeInfoStore.INSTANCE.getCodeStatus() == CODE_INVALID) {
                            showOpen(getString(R.string.thirdcity_tip_xiamen));
                        } else {
                            requestCode();
                        }
                    }

                    @Override
                    protected void onFailure(String code, String msg) {
                        if (isAdded()) {
                            showOpen(getString(R.string.thirdcity_tip_xiamen));
                        }
                    }
                });
    }

    @Override
    protected void stopCode() {
        // peripheral stays null when requestCode never got past the code-information check, e.g.
        // for a rider who has not opened Xiamen.
        if (peripheral != null) {
            peripheral.stop();
        }
    }

    /** 二维码：码信息加上一笔交易记录（无记录时为空记录），有效期到码信息的有效时段结束 */
    private String buildCode(String mac) {
        CodeInfoBean info = CodeInfoStore.getCodeInfo();
        TransactionBean record = new DataStore(activity).getLastRecord();
        if (record == null) {
            record = new TransactionBean();
            // RECORD_LENGTH * 2 is evaluated before concatenation, giving the format "%050d",
            // which prints 50 zeros for the empty record.
            record.setRecord(String.format("%0" + RECORD_LENGTH * 2 + "d", 0));
        }
        String factor = info.getFactor();
        // Adds the last three hex digits of factor, as minutes, to its first eight hex digits: a
        // factor starting "00000010" and ending "00A" gives 16 + 10 * 60 = 616, written as
        // "00000268".
        long expire = Long.parseLong(factor.substring(0, 8), 16) + Long.parseLong(factor.substring(factor.length() - 3), 16) * 60;
        return QrCodeGenerator.builder()
                .setOsType("02").setBleMac(mac).setUserId(info.getToken()).setUserAuth(info.getUserAuth())
                .setBankMac(info.getBankMac()).setCity(info.getCityCode()).setIndustry(info.getBusinessCode())
                .setMerchantNo(info.getMerchantNo()).setMerchantId(info.getMerchantAcc()).setCardType(info.getCardType())
                .setCardCount(info.getCardCnt()).setTransFlag(record.getField(CodeEnum.eTransFlag))
                .setEnterStation(record.getField(CodeEnum.eEntSite)).setEnterTime(record.getField(CodeEnum.eEntTime))
                .setExportStation(record.getField(CodeEnum.eExtSite)).setExportTime(record.getField(CodeEnum.eExtTime))
                .setTransAmount(record.getField(CodeEnum.eTransMoney)).setMonthlyAmount(record.getField(CodeEnum.eThisSum))
                .setMonthlyCount(record.getField(CodeEnum.eThisCount)).setReserved(info.getRfu())
                .setFactor(factor).setExpire(String.format("%08X", expire)).setKey(info.getConProKey()).build();
    }

    /**
     * The adapter's address without colons, e.g. "AA:BB:CC:DD:EE:FF" gives "AABBCCDDEEFF"; with no
     * adapter or no address, twelve zeros of the same length are returned.
     */
    private static String bleMac() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = adapter == null ? null : adapter.getAddress();
        return address == null ? "000000000000" : address.replace(":", "");
    }

    private static String siteName(String siteId) {
        String name = StationInfoLoader.INSTANCE.getSiteNameMap().get(siteId);
        // A station id missing from the loaded map is shown as the id itself.
        return name == null ? siteId : name;
    }

    @Override
    public void onQrCodeVisible() {
        // Shows the bitmap built by the latest requestCode.
        showCode(code);
    }

    @Override
    public void onQrCodeShowDefault() {
        imgScanCode.setImageDrawable(null);
    }

    @Override
    public void onPeripheralsRead(byte[] data) {
        // Gate bytes are handed to the receiver, which was built with this fragment as its
        // listener.
        receiver.onData(data);
    }

    @Override
    public void onPeripheralsWrite() {
    }

    @Override
    public void onIOError(int code) {
    }

    @Override
    public void onSend(byte[] data) {
        // Outgoing bytes go back to the gate through the same peripheral.
        peripheral.sendData(data);
    }

    @Override
    public void onProcessError(int code) {
    }

    @Override
    public void onEnter(TransactionBean transaction) {
        // Opens the entry page with the station name looked up from the transaction's entry site.
        Navigator.openAcrossIn(activity, siteName(transaction.getField(CodeEnum.eEntSite)));
    }

    @Override
    public void onExit(TransactionBean transaction) {
        Navigator.openAcrossOut(activity, siteName(transaction.getField(CodeEnum.eExtSite)));
    }

    @Override
    public void onBom(TransactionBean transaction) {
    }
}
