/*
 * Holds client settings shared by every client type (app key, access control, user id and a
 * timeout) and leaves building the client of type T to subclasses through two createClient
 * variants.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

import android.annotation.SuppressLint;

/**
 * 客户端配置
 *
 */
@SuppressLint("DefaultLocale")
public abstract class ApiConfig<T> {

    private String appKey = "YOUR_APP_KEY";
    /**
     * The field is private and has no setter, so getTimeoutSeconds always returns 35 in every
     * subclass.
     */
    private int timeoutSeconds = 35;
    private String accessControl = "acl";
    private String userId = "uid";

    public abstract T createClient();
    public abstract T createClient(boolean needDefaultSetting);

    public final int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final String getAccessControl() {
        return accessControl;
    }

    public final void setAccessControl(String accessControl) {
        this.accessControl = accessControl;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
