/*
 * Process-wide holder of the client identity and session keys, reached through a static instance
 * that setClientInfo replaces wholesale.
 */
package com.torderix.sdk.core.client;

/**
 * 客户端信息：初始化参数与当前会话的密钥
 */
public class ClientInfo {
    private static ClientInfo instance = new ClientInfo();

    private String appId;
    private String access;
    private String sessionId;
    private String publicKey;
    private String privateKey;
    private String accessAppId;

    public static ClientInfo getInstance() {
        return instance;
    }

    public static void setClientInfo(ClientInfo clientInfo) {
        // Callers that kept an earlier getInstance result keep the old object; only later
        // getInstance calls see the new one.
        instance = clientInfo;
    }

    public String getClientId() {
        // Returns the appId field, since there is no separate client ID.
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setAccessAppId(String accessAppId) {
        this.accessAppId = accessAppId;
    }
}
