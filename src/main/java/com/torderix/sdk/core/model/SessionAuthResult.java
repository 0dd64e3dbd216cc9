/*
 * DefaultValues stores these per user as Gson JSON. getAccess and getPrivateKey read the same
 * field, and so do getSessionId and getAccessAppId, so setPrivateKey changes both results. qrAuth
 * is optional: getQrAuth returns null unless hasQrAuth is true. appId, validitySeconds and
 * requestTime have no setters and are filled only from JSON.
 */
package com.torderix.sdk.core.model;

/**
 * 会话授权结果。access 即用户私钥（签名用），sessionId 即平台分配的 accessAppId。
 */
public class SessionAuthResult {
    private String appId;
    private String publicKey;
    private String privateKey;
    private String accessAppId;
    private int validitySeconds;
    private long requestTime;
    private QrCodeAuthResult qrAuth;

    public String getAppId() {
        return appId;
    }

    public String getAccess() {
        return privateKey;
    }

    public String getSessionId() {
        return accessAppId;
    }

    public int getValiditySeconds() {
        return validitySeconds;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getAccessAppId() {
        return accessAppId;
    }

    public boolean hasQrAuth() {
        return qrAuth != null;
    }

    public QrCodeAuthResult getQrAuth() {
        return qrAuth;
    }
}
