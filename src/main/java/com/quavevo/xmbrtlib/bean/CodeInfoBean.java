/*
 * Immutable holder for the thirteen hexadecimal text fields of one ride code, all set together in
 * the constructor with no checks on length or format. No setters exist, so a built instance never
 * changes.
 */
package com.quavevo.xmbrtlib.bean;

/**
 * 乘车码信息（十六进制文本）：城市、行业、商户、消费保护密钥、因子、令牌、用户认证、银行MAC、卡种、卡计数、数据MAC、预留
 */
public class CodeInfoBean {
    private String cityCode;
    private String businessCode;
    private String merchantNo;
    private String merchantAcc;
    /**
     * PacketCrypto.encryptReply reads a key of this name through RecordPresenter and needs it to
     * be 32 hex characters (16 bytes); any other length makes its reply null.
     */
    private String conProKey;
    /**
     * encryptReply joins the RecordPresenter token, userAuth and factor values in that order
     * before encrypting, so their combined length must be an even number of hex characters.
     */
    private String factor;
    private String token;
    private String userAuth;
    private String bankMac;
    private String cardType;
    private String cardCnt;
    private String dataMac;
    private String rfu;

    public CodeInfoBean(String cityCode, String businessCode, String merchantNo, String merchantAcc,
                        String conProKey, String factor, String token, String userAuth, String bankMac,
                        String cardType, String cardCnt, String dataMac, String rfu) {
        this.cityCode = cityCode;
        this.businessCode = businessCode;
        this.merchantNo = merchantNo;
        this.merchantAcc = merchantAcc;
        this.conProKey = conProKey;
        this.factor = factor;
        this.token = token;
        this.userAuth = userAuth;
        this.bankMac = bankMac;
        this.cardType = cardType;
        this.cardCnt = cardCnt;
        this.dataMac = dataMac;
        this.rfu = rfu;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getMerchantAcc() {
        return merchantAcc;
    }

    public String getConProKey() {
        return conProKey;
    }

    public String getFactor() {
        return factor;
    }

    public String getToken() {
        return token;
    }

    public String getUserAuth() {
        return userAuth;
    }

    public String getBankMac() {
        return bankMac;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardCnt() {
        return cardCnt;
    }

    public String getDataMac() {
        return dataMac;
    }

    public String getRfu() {
        return rfu;
    }
}
