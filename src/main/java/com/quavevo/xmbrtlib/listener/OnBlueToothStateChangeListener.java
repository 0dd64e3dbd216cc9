package com.quavevo.xmbrtlib.listener;

/**
 * 蓝牙状态：1 已打开，2 打开失败，3 已关闭
 */
public interface OnBlueToothStateChangeListener {
    void onBlueToothStateChange(int state);
}
