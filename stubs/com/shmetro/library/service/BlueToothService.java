package com.shmetro.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.shanghai.metro.utils.EncodingUtils;
import com.app.shanghai.metro.utils.MetroQrUtils;
import com.app.shanghai.metro.utils.TriDES;
import com.shmetro.library.baen.MetroQrCodeInfo;

import java.util.Date;

/**
 * Stand-in for the metro BLE ride SDK's service (com.shmetro.library, a device service that can't
 * be had). Bound by the ride-code screen, it checks the device (Bluetooth present and on), asks the
 * app for the code information (OnSHMetroGetQrCodeListener) and shows the ride code made from it:
 * the payload (the information's fields with the time, and a MAC under the process key) is put
 * together and drawn with the app's own MetroQrUtils, TriDES and EncodingUtils, and renewed every
 * qrInterval seconds. Nothing is advertised over the air and no gate is ever met: the gate-pass
 * callbacks (OnServiceBlueToothTaskListener) come only from a real reader.
 */
public class BlueToothService extends Service {

    public static boolean isAdvertising;
    public static boolean isServiceRunning;

    private static final int QR_SIZE = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocalBinder binder = new LocalBinder();
    private OnServiceCheckDeviceListener checkDeviceListener;
    private OnServiceBlueToothStateChangeListener stateChangeListener;
    private OnServiceBlueToothAdvertiseStateChangeListener advertiseStateChangeListener;
    private OnServiceBlueToothQrCodeVisibleChangeListener qrCodeVisibleChangeListener;
    private OnServiceBlueToothShowQrCodeListener showQrCodeListener;
    private OnServiceBlueToothValidateErrorListener validateErrorListener;
    private OnSHMetroGetQrCodeListener getQrCodeListener;
    private OnServiceBlueToothTaskListener taskListener;
    private MetroQrCodeInfo qrCodeInfo;
    private boolean refreshFromServer;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showQrCode(2);
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                if (stateChangeListener != null) {
                    stateChangeListener.onBlueToothStateChange(1);
                }
                binder.start();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                stopAdvertising();
                if (stateChangeListener != null) {
                    stateChangeListener.onBlueToothStateChange(3);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isServiceRunning = true;
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public IBinder onBind(Intent intent) {
        refreshFromServer = intent.getBooleanExtra("isRefreshFromServer", false);
        return binder;
    }

    @Override
    public void onDestroy() {
        stopAdvertising();
        unregisterReceiver(bluetoothReceiver);
        isServiceRunning = false;
        super.onDestroy();
    }

    private void stopAdvertising() {
        handler.removeCallbacks(refresh);
        if (isAdvertising) {
            isAdvertising = false;
            if (advertiseStateChangeListener != null) {
                advertiseStateChangeListener.onAdvertiseStateChange(0);
            }
        }
    }

    /** The ride code of the kept information, drawn and handed to the screen (index: its text). */
    private void showQrCode(int index) {
        handler.removeCallbacks(refresh);
        if (qrCodeInfo == null || showQrCodeListener == null) {
            return;
        }
        byte[] png = null;
        try {
            png = EncodingUtils.createQRImage(payload(qrCodeInfo), QR_SIZE, QR_SIZE, null);
        } catch (RuntimeException e) {
            // a malformed field (not hex) leaves png null
        }
        if (png == null) {
            showQrCodeListener.onQrCodeCreateFailed();
            return;
        }
        showQrCodeListener.onShowQrCode(png, index);
        if (qrCodeVisibleChangeListener != null) {
            qrCodeVisibleChangeListener.onQrCodeVisible();
        }
        if (qrCodeInfo.getQrInterval() > 0) {
            handler.postDelayed(refresh, qrCodeInfo.getQrInterval() * 1000L);
        }
    }

    /** OS, token, cert code, card type, card MAC, data MAC, factor, location, time, then the MAC. */
    static String payload(MetroQrCodeInfo info) {
        if (info.getProcessKey() == null || info.getProcessKey().isEmpty() || info.getUserToken() == null) {
            throw new IllegalArgumentException("no process key or token");
        }
        String time = MetroQrUtils.intToHexString((int) (new Date().getTime() / 1000));
        String data = MetroQrUtils.bytesToHexString(new byte[]{info.getOperatorOS()}) + info.getUserToken()
                + hex(info.getCertCode()) + hex(info.getCardType()) + hex(info.getCardMac())
                + hex(info.getProcessDataMac()) + hex(info.getFactor()) + hex(info.getLocation()) + time;
        byte[] mac = TriDES.Pboc_des_mac(MetroQrUtils.hexStringToByte(info.getProcessKey()), new byte[8],
                MetroQrUtils.hexStringToByte(data));
        return (data + MetroQrUtils.bytesToHexString(mac)).toUpperCase();
    }

    private static String hex(String value) {
        return value == null ? "" : value;
    }

    public class LocalBinder extends Binder {

        public BlueToothService getService() {
            return BlueToothService.this;
        }

        /** Checks the device; with Bluetooth on the code is shown, asking the app for it first. */
        public void start() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                checkDevice(1);
                return;
            }
            if (!adapter.isEnabled()) {
                checkDevice(3);
                return;
            }
            checkDevice(0);
            if (!isAdvertising) {
                isAdvertising = true;
                if (advertiseStateChangeListener != null) {
                    advertiseStateChangeListener.onAdvertiseStateChange(1);
                }
            }
            if (qrCodeInfo == null || refreshFromServer) {
                refreshFromServer = false;
                if (getQrCodeListener != null) {
                    getQrCodeListener.onGetQrCode(1);
                }
            } else {
                showQrCode(0);
            }
        }

        /** New code information (null: none, the code is withdrawn). */
        public void setQrCodeInfo(MetroQrCodeInfo info) {
            qrCodeInfo = info;
            if (info == null) {
                handler.removeCallbacks(refresh);
                if (qrCodeVisibleChangeListener != null) {
                    qrCodeVisibleChangeListener.onQrCodeInvisible();
                    qrCodeVisibleChangeListener.onQrCodeReset();
                }
            } else if (isAdvertising) {
                showQrCode(0);
            }
        }

        private void checkDevice(int state) {
            if (checkDeviceListener != null) {
                checkDeviceListener.onCheckDevice(state);
            }
        }
    }

    public void setOnServiceCheckDeviceListener(OnServiceCheckDeviceListener listener) {
        checkDeviceListener = listener;
    }

    public void setOnServiceBlueToothStateChangeListener(OnServiceBlueToothStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public void setOnServiceBlueToothAdvertiseStateChangeListener(OnServiceBlueToothAdvertiseStateChangeListener listener) {
        advertiseStateChangeListener = listener;
    }

    public void setOnServiceBlueToothQrCodeVisibleChangeListener(OnServiceBlueToothQrCodeVisibleChangeListener listener) {
        qrCodeVisibleChangeListener = listener;
    }

    public void setOnServiceBlueToothShowQrCodeListener(OnServiceBlueToothShowQrCodeListener listener) {
        showQrCodeListener = listener;
    }

    public void setOnServiceBlueToothValidateErrorListener(OnServiceBlueToothValidateErrorListener listener) {
        validateErrorListener = listener;
    }

    public void setOnSHMetroGetQrCodeListener(OnSHMetroGetQrCodeListener listener) {
        getQrCodeListener = listener;
    }

    public void setOnServiceBlueToothTaskListener(OnServiceBlueToothTaskListener listener) {
        taskListener = listener;
    }

    /** 0 ready, 1 no Bluetooth, 2/4/5 Bluetooth LE not usable, 3 Bluetooth off, 6 NFC needed. */
    public interface OnServiceCheckDeviceListener {
        void onCheckDevice(int stateIndex);
    }

    /** 1 on, 2 could not be switched on, 3 off. */
    public interface OnServiceBlueToothStateChangeListener {
        void onBlueToothStateChange(int stateIndex);
    }

    /** 1 advertising, 0 stopped. */
    public interface OnServiceBlueToothAdvertiseStateChangeListener {
        void onAdvertiseStateChange(int stateIndex);
    }

    public interface OnServiceBlueToothQrCodeVisibleChangeListener {
        void onQrCodeVisible();

        void onQrCodeInvisible();

        void onQrCodeReset();
    }

    /** The code as a PNG; index 0 a new code, 1 the user must refresh it, 2 it was renewed. */
    public interface OnServiceBlueToothShowQrCodeListener {
        void onShowQrCode(byte[] data, int index);

        void onQrCodeCreateFailed();
    }

    /** 5 or 7: the SDK's files could not be read. */
    public interface OnServiceBlueToothValidateErrorListener {
        void onValidateError(int errorCode);
    }

    /** The service needs new code information for the gate type (1 metro, else SMT). */
    public interface OnSHMetroGetQrCodeListener {
        void onGetQrCode(int doorType);
    }

    /** A gate read the code: the station and direction (1 entry), or the balance was too low. */
    public interface OnServiceBlueToothTaskListener {
        void onTaskFinished(String stationName, String lineNo, int entryPort, String stationNo, String orderNo,
                            int direction, boolean isAppend, Date time);

        void onBalanceInsufficient();
    }
}
