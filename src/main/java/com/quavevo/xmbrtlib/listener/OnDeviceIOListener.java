/*
 * Callbacks for peripheral traffic: bytes received, a completed send, and a numeric I/O error.
 */
package com.quavevo.xmbrtlib.listener;

/**
 * 设备读写：闸机写入的数据、通知发送成功、发送失败（1001 未连接，1002 无特征，1003 发送失败）
 */
public interface OnDeviceIOListener {
    void onPeripheralsRead(byte[] data);

    void onPeripheralsWrite();

    void onIOError(int code);
}
