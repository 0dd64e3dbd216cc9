/*
 * The constructor fixes the fields, and there are no getters. DefaultValues.getTerminalInfo builds
 * a fresh instance on each call from the current init parameters.
 */
package com.torderix.sdk.core.model;

/**
 * 终端信息：随发码授权、会话授权加密上送
 */
public class TerminalInfo {
    private String appId;
    private String deviceId;
    private String packageName;
    private String sdkVersion;
    private String osVersion;

    public TerminalInfo(String appId, String deviceId, String packageName, String sdkVersion, String osVersion) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
        this.osVersion = osVersion;
    }
}
