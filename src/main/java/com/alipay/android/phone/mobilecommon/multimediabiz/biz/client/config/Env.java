/*
 * Maps each environment to one ServerAddress built once when the enum loads, so every
 * getServerAddress call returns that same instance.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

public enum Env {

    ONLINE(new OnlineAddress()),
    PRE_RELEASE(new PreReleaseAddress()),
    DAILY(new DailyAddress()),
    NEW_ONLINE(new NewOnlineAddress());

    private ServerAddress address;

    private Env(ServerAddress address) {
        this.address = address;
    }

    public final ServerAddress getServerAddress() {
        return this.address;
    }

}
