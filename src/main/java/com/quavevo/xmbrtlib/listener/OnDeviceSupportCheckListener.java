package com.quavevo.xmbrtlib.listener;

/**
 * 设备支持检测：0 支持，1 无蓝牙，2 蓝牙未打开，3 无BLE，4 不支持外设广播，5 NFC已打开
 */
public interface OnDeviceSupportCheckListener {
    void onDeviceSupportCheck(int result);
}
