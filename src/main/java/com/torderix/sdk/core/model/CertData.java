/*
 * Holds one certificate from a QrCodeAuthResult, which DefaultValues stores and reads back as Gson
 * JSON, so the field names fix the stored format. The auth fields from certId to userData have
 * getters, and of these only serviceScope, key and timeOffset can be changed. The rule fields from
 * tokenExpireTime on have one setter each for each RuleInfo getter in SyncPayload, and no getters.
 * QrGenerator puts getCertId first in an offline code's content and signs the content with getKey.
 */
package com.torderix.sdk.core.model;

/**
 * 发码证书
 */
public class CertData {
    /**
     * Appears as the first part of every offline code built by QrGenerator.
     */
    private String certId;
    private String serviceScope;
    /**
     * QrGeneratorFactory accepts only "01" here for local code generation.
     */
    private String ruleType;
    private int maxUseCount;
    private String authExpireTime;
    private long authTime;
    private long remainingSeconds;
    private long validSeconds;
    private long toleranceSeconds;
    private String encodedAuthText;
    private String encryptedKey;
    /**
     * QrGenerator uses this as the MAC key. A blank key makes QrGeneratorFactory refuse the cert.
     */
    private String key;
    private String timestamp;
    private long timeOffset;
    private String userData;

    /**
     * From here to refreshInterval the rule values are kept as raw strings, with no parsing or
     * range checks.
     */
    private String tokenExpireTime;
    private String updateTime;
    private String codeRefreshInterval;
    private String uploadInterval;
    private String maxCodeTradeCount;
    private String offlineUploadCount;
    private String maxTokenTradeCount;
    private String tokenValidPeriod;
    private String codeValidPeriod;
    private String lastUpdateTime;
    private String refreshInterval;
    /**
     * Starts false. markRuleSynced sets it, and nothing in this class sets it back.
     */
    private boolean ruleSynced;

    public String getCertId() {
        return certId;
    }

    public String getServiceScope() {
        return serviceScope;
    }

    public void setServiceScope(String serviceScope) {
        this.serviceScope = serviceScope;
    }

    public String getRuleType() {
        return ruleType;
    }

    public int getMaxUseCount() {
        return maxUseCount;
    }

    public String getAuthExpireTime() {
        return authExpireTime;
    }

    public long getAuthTime() {
        return authTime;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public long getValidSeconds() {
        return validSeconds;
    }

    public long getToleranceSeconds() {
        return toleranceSeconds;
    }

    public String getEncodedAuthText() {
        return encodedAuthText;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getKey() {
        return key;
    }

    /**
     * A new key changes the MAC of every code generated from this cert afterwards.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public String getUserData() {
        return userData;
    }

    public void setTokenExpireTime(String tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCodeRefreshInterval(String codeRefreshInterval) {
        this.codeRefreshInterval = codeRefreshInterval;
    }

    public void setUploadInterval(String uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public void setMaxCodeTradeCount(String maxCodeTradeCount) {
        this.maxCodeTradeCount = maxCodeTradeCount;
    }

    public void setOfflineUploadCount(String offlineUploadCount) {
        this.offlineUploadCount = offlineUploadCount;
    }

    public void setMaxTokenTradeCount(String maxTokenTradeCount) {
        this.maxTokenTradeCount = maxTokenTradeCount;
    }

    public void setTokenValidPeriod(String tokenValidPeriod) {
        this.tokenValidPeriod = tokenValidPeriod;
    }

    public void setCodeValidPeriod(String codeValidPeriod) {
        this.codeValidPeriod = codeValidPeriod;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void markRuleSynced() {
        this.ruleSynced = true;
    }
}
