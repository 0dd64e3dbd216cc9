/*
 * Gives each stored ride-code item a getter and a setter over PrefsHelper, with one preference key
 * per item and an "xm" prefix. Getters default to the empty string, so an item never saved reads
 * as "" rather than null.
 */
package com.quavevo.xmbrtlib.settings;

/**
 * 乘车码信息的存储：每项为十六进制文本，未保存时为空字符串
 */
public class RecordPresenter {

    /**
     * Keys are fixed strings, so renaming one orphans the value saved under the old key, and it
     * then reads as "".
     */
    public static String getCityCode() {
        return PrefsHelper.getString("xmCityCode", "");
    }

    /**
     * Passing null here removes the key under SharedPreferences rules, so the next getCityCode
     * returns "" again; the same holds for every setter below.
     */
    public static void setCityCode(String cityCode) {
        PrefsHelper.setString("xmCityCode", cityCode);
    }

    public static String getBusinessCode() {
        return PrefsHelper.getString("xmBusinessCode", "");
    }

    public static void setBusinessCode(String businessCode) {
        PrefsHelper.setString("xmBusinessCode", businessCode);
    }

    public static String getMerchantNo() {
        return PrefsHelper.getString("xmMerchantNo", "");
    }

    public static void setMerchantNo(String merchantNo) {
        PrefsHelper.setString("xmMerchantNo", merchantNo);
    }

    public static String getMerchantAcc() {
        return PrefsHelper.getString("xmMerchantAcc", "");
    }

    public static void setMerchantAcc(String merchantAcc) {
        PrefsHelper.setString("xmMerchantAcc", merchantAcc);
    }

    public static String getConProKey() {
        return PrefsHelper.getString("xmConProKey", "");
    }

    public static void setConProKey(String conProKey) {
        PrefsHelper.setString("xmConProKey", conProKey);
    }

    public static String getFactor() {
        return PrefsHelper.getString("xmFactor", "");
    }

    public static void setFactor(String factor) {
        PrefsHelper.setString("xmFactor", factor);
    }

    public static String getToken() {
        return PrefsHelper.getString("xmToken", "");
    }

    /**
     * Writes go through apply, so a get right after a set in the same process sees the new value
     * even while the disk write is still pending.
     */
    public static void setToken(String token) {
        PrefsHelper.setString("xmToken", token);
    }

    public static String getUserAuth() {
        return PrefsHelper.getString("xmUserAuth", "");
    }

    public static void setUserAuth(String userAuth) {
        PrefsHelper.setString("xmUserAuth", userAuth);
    }

    public static String getBankMac() {
        return PrefsHelper.getString("xmBankMac", "");
    }

    public static void setBankMac(String bankMac) {
        PrefsHelper.setString("xmBankMac", bankMac);
    }

    public static String getCardType() {
        return PrefsHelper.getString("xmCardType", "");
    }

    public static void setCardType(String cardType) {
        PrefsHelper.setString("xmCardType", cardType);
    }

    /**
     * The count is kept as text like the other items, with no numeric parsing here, so callers
     * convert it themselves.
     */
    public static String getCardCnt() {
        return PrefsHelper.getString("xmCardCnt", "");
    }

    public static void setCardCnt(String cardCnt) {
        PrefsHelper.setString("xmCardCnt", cardCnt);
    }

    public static String getDataMac() {
        return PrefsHelper.getString("xmDataMac", "");
    }

    public static void setDataMac(String dataMac) {
        PrefsHelper.setString("xmDataMac", dataMac);
    }

    public static String getRfu() {
        return PrefsHelper.getString("xmRfu", "");
    }

    public static void setRfu(String rfu) {
        PrefsHelper.setString("xmRfu", rfu);
    }
}
