package com.quavevo.xmbrtlib.listener;

/**
 * 广播状态：0 成功，1-5 广播失败原因，6 GATT服务无法打开，7 服务添加失败
 */
public interface OnBlueToothAdvertiseStateChangeListener {
    void onBlueToothAdvertiseStateChange(int state);
}
