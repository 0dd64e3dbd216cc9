/*
 * Long-link settings, currently a single network switch that is on by default. Switch is a small
 * holder for a volatile flag, shared by this class and the connection manager.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

/**
 * 长连接设置
 */
public final class LongLinkSettings {

    /** 网络开关：关闭时网络变化后不重连 */
    final Switch networkSwitch = new Switch(true);

    public static LongLinkSettings getDefaults() {
        // Returns the one instance held by SpdyLongLinkHolder. setNetworkSwitch on it changes what
        // getNetworkSwitch returns in every manager.
        return SpdyLongLinkHolder.defaults;
    }

    public void setNetworkSwitch(boolean on) {
        networkSwitch.on = on;
    }

    /**
     * 开关
     */
    static final class Switch {
        /**
         * Volatile, so a flip on one thread is seen by the connection and ping threads.
         */
        volatile boolean on;

        Switch(boolean on) {
            this.on = on;
        }

        boolean isOn() {
            return on;
        }
    }
}
