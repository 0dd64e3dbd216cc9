/*
 * Collects configuration through chained setters that each return this, and turns it into a
 * ClientInfo on build.
 */
package com.torderix.sdk.core.client.config;

import android.content.Context;

import com.torderix.sdk.core.client.ClientInfo;

public class ClientInfoBuilder {
    private String appId;
    private String protocolVersion;
    private String sdkVersion;
    private String appSecret;
    private String serverUrl;
    private String cityCode;
    private boolean debug;

    public ClientInfoBuilder(Context context) {
    }

    public ClientInfoBuilder setAppId(String appId) {
        // Setters store values without validation, so null or empty strings are kept as given.
        this.appId = appId;
        return this;
    }

    public ClientInfoBuilder setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
        return this;
    }

    public ClientInfoBuilder setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public ClientInfoBuilder setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public ClientInfoBuilder setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public ClientInfoBuilder setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public ClientInfoBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ClientInfo build() {
        // Each build makes a fresh ClientInfo and leaves the shared instance returned by
        // getInstance untouched.
        ClientInfo clientInfo = new ClientInfo();
        // Only appId is copied into the new ClientInfo.
        clientInfo.setAppId(appId);
        return clientInfo;
    }
}
