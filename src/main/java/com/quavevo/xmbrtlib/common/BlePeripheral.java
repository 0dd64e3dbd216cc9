/*
 * Runs the device as a BLE peripheral that a central can connect to, write to and receive
 * notifications from. start registers a Bluetooth state receiver and opens a GATT server. Adding
 * its service completes asynchronously in onServiceAdded, which schedules AdvertiseTask. That task
 * advertises manufacturer data built from the configured MAC unless a central is connected.
 * Incoming writes go to the IO listener, sendData pushes bytes as a notification, and outcomes
 * reach the other listeners as integer codes. Turning Bluetooth off closes the server and timer
 * and turning it on rebuilds them; each listener is called without null checks.
 */
package com.quavevo.xmbrtlib.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.settings.HexCodec;
import com.quavevo.xmbrtlib.settings.Logger;
import com.quavevo.xmbrtlib.listener.OnBlueToothAdvertiseStateChangeListener;
import com.quavevo.xmbrtlib.listener.OnBlueToothStateChangeListener;
import com.quavevo.xmbrtlib.listener.OnDeviceIOListener;
import com.quavevo.xmbrtlib.listener.OnDeviceSupportCheckListener;
import com.quavevo.xmbrtlib.listener.OnQrCodeVisibleChangeListener;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BlePeripheral {

    /**
     * Log tag shared by the messages of this class.
     */
    private static final String TAG = "BleOperational";

    /**
     * 广播中携带的mac地址
     */
    private String deviceMac;
    /**
     * 广播工具
     */
    private BluetoothLeAdvertiser advertiser;
    /**
     * 广播相关配置
     */
    private AdvertiseSettings advertiseSettings;
    /**
     * 广播相关配置
     */
    private AdvertiseData advertiseData;

    /**
     * 作为ble外围设备的gatt服务
     */
    private BluetoothGattServer gattServer;
    /**
     * 作为ble外围设备的可notify的特征
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Target of sendData notifications; set each time a central connects.
     */
    private BluetoothDevice connectedDevice;

    /**
     * 已经注册了接收器
     */
    private boolean receiverRegistered = false;
    /**
     * 定时任务
     */
    private Timer advertiseTimer;
    /**
     * Kept alongside advertiseTimer so cancelAdvertiseTimer can cancel both.
     */
    private AdvertiseTask advertiseTask;
    /**
     * 是否连接上蓝牙的标志位
     */
    private boolean connected = false;

    /**
     * 设备支持检测回调
     */
    private OnDeviceSupportCheckListener supportCheckListener;
    /**
     * 蓝牙状态监听
     */
    private OnBlueToothStateChangeListener bluetoothStateListener;
    /**
     * 广播状态监听
     */
    private OnBlueToothAdvertiseStateChangeListener advertiseStateListener;
    /**
     * 设备IO监听
     */
    private OnDeviceIOListener ioListener;
    /**
     * 二维码状态监听
     */
    private OnQrCodeVisibleChangeListener qrCodeVisibleListener;

    /**
     * 监听蓝牙状态
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra defaults to 0, which matches no case and is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Logger.debug(TAG, "蓝牙关闭成功");
                    // Closing the server when Bluetooth goes off means that turning it back on
                    // goes through reopenGattServer and adds the service again; listener code 3
                    // means off.
                    if (gattServer != null){
                        closeGattServer();
                    }
                    connected = false;
                    bluetoothStateListener.onBlueToothStateChange(3);
                    // Stops periodic advertising attempts while the adapter is off.
                    cancelAdvertiseTimer();
                    break;
                case BluetoothAdapter.STATE_ON:
                    Logger.debug(TAG, "蓝牙打开成功");
                    // Code 1 means on. The support check refreshes the QR state, and the server is
                    // rebuilt only if none exists, which leads through onServiceAdded to
                    // advertising.
                    bluetoothStateListener.onBlueToothStateChange(1);
                    checkDeviceSupport();
                    if (gattServer == null) {
                        reopenGattServer();
                    }
                    break;
                case BluetoothAdapter.ERROR:
                    Logger.debug(TAG, "蓝牙打开失败");
                    // Code 2 reports an adapter error.
                    bluetoothStateListener.onBlueToothStateChange(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * gatt服务回调
     */
    private BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {
        /**
         * 读取
         */
        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            // Reads return the characteristic's current value, the one sendData last set, at the
            // requested offset.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
        }

        /**
         * 写入
         */
        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            Logger.debug(TAG, "OrderBean sent by the gate：" + HexCodec.format(value));
            // Each write is acknowledged as successful, with no value, before the bytes are handed
            // to the IO listener.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
            ioListener.onPeripheralsRead(value);
        }

        /**
         * 连接状态变化
         */
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Logger.debug(TAG, "Connected device:" + device.getAddress() + "|" + device.getName() + "|" + device.getType());
                    connectedDevice = device;
                    // AdvertiseTask reads connected to skip advertising while a central holds the
                    // link; a disconnect clears only this flag.
                    connected = true;
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Logger.debug(TAG, "Disconnected device:" + device.getAddress() + "|" + device.getName() + "|" + device.getType());
                    connected = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * 服务添加完成回调
         */
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.debug(TAG, "BroadcastServiceAddedSuccessfully " + service.getUuid().toString() + " status: " + status + "service quantity： " + gattServer.getServices().size());
                int j = 0;
                // Counts the server's services that carry the UUID added by addServices.
                for (BluetoothGattService gattService : gattServer.getServices()) {
                    if (gattService.getUuid().equals(UUID.fromString("000018F0-0000-1000-8000-00805F9B34FB"))) {
                        j++;
                    }
                }
                // More than one copy rebuilds the server from scratch, and the new addService call
                // ends back in this callback. Only a single copy goes on to advertising.
                if (j > 1) {
                    Logger.trace("BlueToothService", "Weird question: existence" + j + "same service");
                    // 存在多个相同UUID的服务时关闭GattServer，重新检测并重新打开
                    closeGattServer();
                    checkDeviceSupport();
                    reopenGattServer();
                } else {
                    scheduleAdvertising();
                }
            } else {
                Logger.debug(TAG, "BroadcastServiceAddedFailed");
                // Code 7 means the service could not be added; no advertising is scheduled.
                advertiseStateListener.onBlueToothAdvertiseStateChange(7);
            }
        }
    };

    /**
     * 广播状态回调
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        /**
         * 广播失败回调
         */
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Logger.debug(TAG, "AdvertiseCallback onStartFailure, errorCode:" + errorCode);
            // Advertising failures map to codes 1 to 5; other error codes are only logged.
            switch (errorCode) {
                case ADVERTISE_FAILED_DATA_TOO_LARGE:
                    advertiseStateListener.onBlueToothAdvertiseStateChange(1);
                    break;
                case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                    advertiseStateListener.onBlueToothAdvertiseStateChange(2);
                    break;
                case ADVERTISE_FAILED_ALREADY_STARTED:
                    advertiseStateListener.onBlueToothAdvertiseStateChange(3);
                    break;
                case ADVERTISE_FAILED_INTERNAL_ERROR:
                    advertiseStateListener.onBlueToothAdvertiseStateChange(4);
                    break;
                case ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                    advertiseStateListener.onBlueToothAdvertiseStateChange(5);
                    break;
                default:
                    break;
            }
            // 500ms后重新检测状态
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDeviceSupport();
                }
            }, 500);
        }

        /**
         * 广播成功回调
         */
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Logger.debug(TAG, "AdvertiseCallback onStartSuccess");
            // Code 0 means advertising started; the QR code is then marked visible.
            advertiseStateListener.onBlueToothAdvertiseStateChange(0);
            qrCodeVisibleListener.onQrCodeVisible();
        }
    };

    /**
     * Collects the listeners and the MAC string; building does not touch Bluetooth, which is used
     * only after start.
     */
    public static class PeripheralBuilder {
        private OnDeviceSupportCheckListener supportCheckListener;
        private OnBlueToothStateChangeListener bluetoothStateListener;
        private OnBlueToothAdvertiseStateChangeListener advertiseStateListener;
        private OnDeviceIOListener ioListener;
        private OnQrCodeVisibleChangeListener qrCodeVisibleListener;
        private String deviceMac;

        private PeripheralBuilder() {}

        public PeripheralBuilder setAdvertiseStateListener(OnBlueToothAdvertiseStateChangeListener advertiseStateListener) {
            this.advertiseStateListener = advertiseStateListener;
            return this;
        }

        public PeripheralBuilder setBluetoothStateListener(OnBlueToothStateChangeListener bluetoothStateListener) {
            this.bluetoothStateListener = bluetoothStateListener;
            return this;
        }

        public PeripheralBuilder setIoListener(OnDeviceIOListener ioListener) {
            this.ioListener = ioListener;
            return this;
        }

        public PeripheralBuilder setSupportCheckListener(OnDeviceSupportCheckListener supportCheckListener) {
            this.supportCheckListener = supportCheckListener;
            return this;
        }

        public PeripheralBuilder setQrCodeVisibleListener(OnQrCodeVisibleChangeListener qrCodeVisibleListener) {
            this.qrCodeVisibleListener = qrCodeVisibleListener;
            return this;
        }

        public PeripheralBuilder setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        public BlePeripheral build() {
            return new BlePeripheral(this);
        }
    }

    public static PeripheralBuilder builder() {
        return new PeripheralBuilder();
    }

    /**
     * Only copies the builder's values. deviceMac must hold twelve hex digits without separators
     * for getMacBytes.
     */
    private BlePeripheral(PeripheralBuilder builder) {
        this.supportCheckListener = builder.supportCheckListener;
        this.bluetoothStateListener = builder.bluetoothStateListener;
        this.advertiseStateListener = builder.advertiseStateListener;
        this.ioListener = builder.ioListener;
        this.qrCodeVisibleListener = builder.qrCodeVisibleListener;

        this.deviceMac = builder.deviceMac;
    }

    /**
     * 开始广播，使用约定的内容进行广播
     */
    private void startAdvertising() {
        // Does nothing unless the adapter is on. Settings and data are built on the first call and
        // reused by later calls.
        if (isBluetoothEnabled()) {
            // 设置广播
            if (advertiseSettings == null) {
                // Uses low latency, connectable mode and high power, with a timeout of 0, which
                // leaves advertising running until it is stopped.
                advertiseSettings = new AdvertiseSettings.Builder()
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                        .setConnectable(true) // 可连接
                        .setTimeout(0)
                        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                        .build();
            }
            // 设置广播数据
            if (advertiseData == null) {
                // The manufacturer data is the six MAC bytes from getMacBytes, and the device name
                // is left out.
                advertiseData = new AdvertiseData.Builder()
                        .addManufacturerData(0x003B, getMacBytes())
                        .setIncludeDeviceName(false)
                        .build();
            }
            // 开启广播
            advertiser = ((BluetoothManager) Objects.requireNonNull(XMBRTLib.getContext().getSystemService(Context.BLUETOOTH_SERVICE))).getAdapter().getBluetoothLeAdvertiser();
            // Advertising started earlier with the same callback is stopped first, and the new
            // start is posted to the main looper 100 ms later.
            stopAdvertising();
            new Handler(XMBRTLib.getContext().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    advertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
                }
            }, 100);
        }
    }

    private void stopAdvertising() {
        // advertiser is null until startAdvertising has run once, so stopping before then does
        // nothing.
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    /**
     * 添加服务
     */
    private void addServices() {
        // 创建服务
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("000018F0-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // 创建notify特征，并给特征设置权限，是否可读，是否可写，是否通知
        notifyCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("00002AF0-0000-1000-8000-00805F9B34FB"), BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // 创建write特征，并给特征设置权限，是否可读，是否可写，是否通知
        BluetoothGattCharacteristic writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("00002AF1-0000-1000-8000-00805F9B34FB"), BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        // 服务可以添加多个characteristic
        service.addCharacteristic(notifyCharacteristic);
        // notifyCharacteristic is kept in a field for sendData, while the write characteristic is
        // reached only through onCharacteristicWriteRequest. addService completes asynchronously
        // in onServiceAdded.
        service.addCharacteristic(writeCharacteristic);
        // 添加到gattServer
        gattServer.addService(service);
    }

    /**
     * 定时任务开启广播
     * Android O及以上只执行一次，以下每10秒执行一次
     */
    private void scheduleAdvertising() {
        // Cancelling first leaves at most one timer. A cancelled Timer cannot be scheduled again,
        // so a new Timer and task are made each time.
        if (isBluetoothEnabled()) {
            cancelAdvertiseTimer();
            advertiseTimer = new Timer();
            advertiseTask = new AdvertiseTask();
            // From Android O on, the task runs once at once. Below that it runs at once and then
            // every 10000 ms, and each run advertises again unless connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                advertiseTimer.schedule(advertiseTask, 0);
            } else {
                advertiseTimer.schedule(advertiseTask, 0, 10000);
            }
        }
    }

    private void cancelAdvertiseTimer() {
        // Both are cancelled and set to null, so repeated calls do nothing.
        if (advertiseTimer != null) {
            advertiseTimer.cancel();
            advertiseTimer = null;
        }
        if (advertiseTask != null) {
            advertiseTask.cancel();
            advertiseTask = null;
        }
    }

    private void closeGattServer() {
        // Requires a non-null server; callers check first or run inside its callbacks. Services
        // are cleared before close, and the field is nulled so the STATE_ON branch and stop can
        // tell the server is gone.
        gattServer.clearServices();
        gattServer.close();
        gattServer = null;
    }

    private void reopenGattServer() {
        try {
            // A RuntimeException from openGattServer is treated like a null result and reported as
            // code 6; on success the service is added.
            gattServer = ((BluetoothManager) Objects.requireNonNull(XMBRTLib.getContext().getSystemService(Context.BLUETOOTH_SERVICE))).openGattServer(XMBRTLib.getContext(), gattServerCallback);
        } catch (RuntimeException e) {
            gattServer = null;
        }
        if (gattServer == null) {
            advertiseStateListener.onBlueToothAdvertiseStateChange(6);
        } else {
            addServices();
        }
    }

    /**
     * 判断bluetooth是否开启
     *
     * @return 蓝牙是否已打开
     */
    private boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) Objects.requireNonNull(XMBRTLib.getContext().getSystemService(Context.BLUETOOTH_SERVICE))).getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        } else {
            // Only STATE_ON counts; the turning-on and turning-off states return false.
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                Logger.debug(TAG, "Bluetooth is not turned on,state: " + bluetoothAdapter.getState());
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 将mac地址转换为byte数组
     *
     * @return byte[]
     */
    private byte[] getMacBytes() {
        byte[] macBytes = new byte[6];
        // Each pair of hex characters becomes one byte, so "A1B2C3D4E5F6" gives 0xA1, 0xB2, 0xC3,
        // 0xD4, 0xE5, 0xF6. A shorter string throws StringIndexOutOfBoundsException, and non-hex
        // characters throw NumberFormatException.
        for (int i = 0; i < macBytes.length; i++) {
            macBytes[i] = Integer.valueOf(this.deviceMac.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return macBytes;
    }

    /**
     * 检测设备是否支持蓝牙外设广播
     */
    public void checkDeviceSupport() {
        // NFC打开时回调提示
        NfcManager manager = (NfcManager) XMBRTLib.getContext().getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = Objects.requireNonNull(manager).getDefaultAdapter();
        // An enabled NFC adapter reports code 5 but does not end the check, so a second code
        // follows.
        if (!(adapter == null || !adapter.isEnabled())) {
            Logger.debug(TAG, "NOT_SUPPORT_NFC_IS_OPEN");
            supportCheckListener.onDeviceSupportCheck(5);
        }
        // The QR code is first reset to its default state and is made visible only when every
        // check passes.
        qrCodeVisibleListener.onQrCodeShowDefault();
        // 检测支持是否为null
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) Objects.requireNonNull(XMBRTLib.getContext().getSystemService(Context.BLUETOOTH_SERVICE))).getAdapter();
        // Checks stop at the first failure with code 1 for no adapter, 2 for an adapter that is
        // not on, 3 for no BLE feature and 4 for no LE advertiser; code 0 means supported.
        if (bluetoothAdapter == null) {
            Logger.debug(TAG, "NOT_SUPPORT_NO_BLUETOOTH");
            supportCheckListener.onDeviceSupportCheck(1);
            return;
        }
        // 检测蓝牙是否打开
        if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            Logger.debug(TAG, "NOT_SUPPORT_BLUETOOTH_NOT_OPEN");
            supportCheckListener.onDeviceSupportCheck(2);
            return;
        }
        // 检查支持是否有ble功能
        boolean supportsBLE = XMBRTLib.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (!supportsBLE) {
            Logger.debug(TAG, "NOT_SUPPORT_NO_BLE");
            supportCheckListener.onDeviceSupportCheck(3);
            return;
        }
        // 检测作为外设广播的支持
        if (bluetoothAdapter.getBluetoothLeAdvertiser() == null) {
            Logger.debug(TAG, "NOT_SUPPORT_NO_BLE_PERIPHERAL");
            supportCheckListener.onDeviceSupportCheck(4);
            return;
        }
        Logger.debug(TAG, "DEVICE_SUPPORT");
        supportCheckListener.onDeviceSupportCheck(0);
        qrCodeVisibleListener.onQrCodeVisible();
    }

    public void sendData(byte[] sendByte) {
        // Reports error 1001 when no central has connected and 1002 before addServices has created
        // the characteristic. Error 1003 means the server is gone or the notification was not
        // queued.
        if (connectedDevice == null) {
            Logger.trace(TAG, "sendData IO_BLUETOOTH_DEVICE_IS_NULL");
            ioListener.onIOError(1001);
        } else if (notifyCharacteristic == null) {
            Logger.trace(TAG, "sendData IO_BLUETOOTH_GATT_CHARACTERISTIC_IS_NULL");
            ioListener.onIOError(1002);
        } else {
            notifyCharacteristic.setValue(sendByte);
            // false asks for a notification rather than an indication, so no confirmation from the
            // central is awaited.
            if (gattServer != null && gattServer.notifyCharacteristicChanged(connectedDevice, notifyCharacteristic, false)) {
                Logger.trace(TAG, "sendData SUCCESS");
                ioListener.onPeripheralsWrite();
            } else {
                Logger.trace(TAG, "sendData IO_WRITE_FAILED");
                ioListener.onIOError(1003);
            }
        }
    }

    /**
     * 启动
     */
    public void start() {
        // The flag makes repeated start calls do nothing; the server is opened only together with
        // the receiver registration.
        if (!receiverRegistered) {
            XMBRTLib.getContext().registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            receiverRegistered = true;
            reopenGattServer();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Each step checks its own state, so a second stop call only repeats stopAdvertising.
        if (receiverRegistered) {
            XMBRTLib.getContext().unregisterReceiver(stateReceiver);
            receiverRegistered = false;
        }
        if (gattServer != null) {
            closeGattServer();
        }
        cancelAdvertiseTimer();
        stopAdvertising();
    }

    /**
     * Runs on the Timer thread; startAdvertising posts the advertising start itself to the main
     * looper.
     */
    private class AdvertiseTask extends TimerTask {

        @Override
        public void run() {
            if (connected) {
                Logger.debug(TAG, "蓝牙已链接");
                return;
            }
            startAdvertising();
        }
    }
}
