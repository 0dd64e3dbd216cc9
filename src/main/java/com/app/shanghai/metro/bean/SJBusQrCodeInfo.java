/*
 * Mutable holder of one ride code's fields, each read and written only through its own getter and
 * setter, with no checks on any value. Until set, the String fields are null and the number fields
 * are zero. Being Serializable, an instance can be put into an Intent or Bundle as a whole.
 */
package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * The data of one Songjiang bus ride code, as hex strings; qrInterval is the refresh interval in seconds.
 */
public class SJBusQrCodeInfo implements Serializable {
    private String processKey;
    /**
     * The only byte field; callers with an int value must cast it before calling setDeviceOS.
     */
    private byte deviceOS;
    private String phoneUniqueId;
    private String userToken;
    private String userAuthCode;
    private String cardAuthMac;
    private String publisherCode;
    private String codeType;
    private String codeRefreshAccount;
    private String flowNo;
    /**
     * Kept as a String exactly as given; nothing here parses it as a number.
     */
    private String accountBalance;
    private String factor;
    /**
     * Zero until setQrInterval is called; the setter accepts zero or negative values unchanged.
     */
    private int qrInterval;

    public String getProcessKey() {
        return processKey;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }

    public byte getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(byte deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getPhoneUniqueId() {
        return phoneUniqueId;
    }

    public void setPhoneUniqueId(String phoneUniqueId) {
        this.phoneUniqueId = phoneUniqueId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserAuthCode() {
        return userAuthCode;
    }

    public void setUserAuthCode(String userAuthCode) {
        this.userAuthCode = userAuthCode;
    }

    public String getCardAuthMac() {
        return cardAuthMac;
    }

    public void setCardAuthMac(String cardAuthMac) {
        this.cardAuthMac = cardAuthMac;
    }

    public String getPublisherCode() {
        return publisherCode;
    }

    public void setPublisherCode(String publisherCode) {
        this.publisherCode = publisherCode;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeRefreshAccount() {
        return codeRefreshAccount;
    }

    public void setCodeRefreshAccount(String codeRefreshAccount) {
        this.codeRefreshAccount = codeRefreshAccount;
    }

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public int getQrInterval() {
        return qrInterval;
    }

    public void setQrInterval(int qrInterval) {
        this.qrInterval = qrInterval;
    }
}
