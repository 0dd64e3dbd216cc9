/*
 * Builds the content string of a QR code from fixed-length hex fields collected by the nested
 * Builder. build() creates a generator over the builder, and buildCode checks each field's length
 * in a fixed order. It then appends a MAC over the transaction fields, followed by an AppMac over
 * everything before it. The resulting hex text is turned into bytes, two characters per byte, and
 * returned as an ISO-8859-1 string with one character per byte. Length failures and the checked
 * exceptions from MAC computation and encoding are reported as XMBRTQRCodeException with type
 * CREATE_ERROR.
 */
package com.quavevo.xmbrtlib.common;

import com.quavevo.xmbrtlib.settings.HexCodec;
import com.quavevo.xmbrtlib.settings.Logger;
import com.quavevo.xmbrtlib.settings.MacCrypto;
import com.quavevo.xmbrtlib.exception.XMBRTQRCodeException;
import com.quavevo.xmbrtlib.exception.XMBRTQRCodeExceptionType;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * 二维码数据生成类
 */
public class QrCodeGenerator {
    private static final String TAG = "QRCodeCreate";
    /**
     * This is a reference to the builder, not a copy, and every encode method reads its input from
     * it.
     */
    private QrCodeGenerator.Builder builder;

    private QrCodeGenerator(QrCodeGenerator.Builder builder) {
        this.builder = builder;
    }

    /**
     * Each byte is two hex characters, since hexToBytes turns every pair into one byte, so a
     * CodeEnum length of 4 means a field of 8 characters.
     */
    private int doubleLength(int length) {
        return length * 2;
    }

    public static Builder builder() {
        return new Builder();
    }

    //计算AppMac
    private String computeAppMac(String data) {
        try {
            // Only the first 8 characters of the MAC are kept, so the check below passes only when
            // the eAppMac length is 4. A MAC result shorter than 8 characters throws
            // StringIndexOutOfBoundsException, which, unlike in encodeMac, is not caught here.
            String appMac = MacCrypto.calculateMac(data, this.builder.key).substring(0, 8);
            return this.checkField(appMac, this.doubleLength(CodeEnum.eAppMac.getLength()), "AppMac");
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, e.toString());
            throw new XMBRTQRCodeException(XMBRTQRCodeExceptionType.CREATE_ERROR, "AppMac 计算错误 :" + data);
        }
    }

    /**
     * Returns the value unchanged when it passes isValidLength and otherwise throws with the field
     * name and the rejected value. A null or wrong-length input therefore stops the whole build.
     */
    private String checkField(String value, int length, String name) {
        if (!this.isValidLength(value, length)) {
            throw new XMBRTQRCodeException(XMBRTQRCodeExceptionType.CREATE_ERROR, name + " Exception : " + value);
        } else {
            return value;
        }
    }

    //验证长度
    private boolean isValidLength(String value, int length) {
        // Null fails. The length is compared as is, so surrounding spaces count toward it.
        return value != null && value.length() == length;
    }

    /**
     * Reads length pairs of hex characters from index 0. For "1A2B" with length 2, it converts
     * "1A" and then "2B". hexCode must hold at least 2 * length characters.
     */
    private byte[] hexToBytes(int length, String hexCode) {
        byte[] buf = new byte[length];
        for (int i = 0; i < length; ++i) {
            buf[i] = HexCodec.hexToByte(hexCode.substring(i * 2, i * 2 + 2));
        }
        return buf;
    }

    //构建二维码编码
    private String buildCode() {
        // The fields are evaluated left to right, so the first invalid field in this order is the
        // one reported. It also means every field that encodeMac concatenates is already validated
        // and non-null before encodeMac runs.
        StringBuilder qrCodeSb = (new StringBuilder())
                .append(encodeOsType())
                .append(encodeBleMac())
                .append(encodeUserId())
                .append(encodeUserAuth())
                .append(encodeBankMac())
                .append(encodeCity())
                .append(encodeIndustry())
                .append(encodeMerchantNo())
                .append(encodeMerchantId())
                .append(encodeCardType())
                .append(encodeCardCount())
                .append(encodeTransFlag())
                .append(encodeEnterStation())
                .append(encodeEnterTime())
                .append(encodeExportStation())
                .append(encodeExportTime())
                .append(encodeTransAmount())
                .append(encodeMonthlyAmount())
                .append(encodeMonthlyCount())
                .append(encodeReserved())
                .append(encodeMac())
                .append(encodeFactor())
                .append(encodeExpire());
        // AppMac is computed over the hex text of all preceding fields, including Mac, Factor and
        // Expire, and is appended last. Every field has an even length, so the total length stays
        // even for the halving below.
        String qrCodeStr = qrCodeSb.toString() + computeAppMac(qrCodeSb.toString());
        Logger.debug("QRCodeCreate", "qrCodeStr : " + qrCodeStr);
        try {
            // Halving the length gives the byte count. ISO-8859-1 maps each byte value 0 to 255 to
            // exactly one character, so the returned string carries these bytes one per character.
            return (new String(this.hexToBytes(qrCodeStr.length() / 2, qrCodeStr), "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            Logger.error("QRCodeCreate", e.toString());
            throw new XMBRTQRCodeException(XMBRTQRCodeExceptionType.CREATE_ERROR, "二维码 编码转译错误 " + qrCodeStr);
        }
    }

    /**
     * Each encode method below checks one builder field against its CodeEnum length and returns it
     * unchanged; none of them pads, trims or converts the value.
     */
    private String encodeOsType() {
        return this.checkField(this.builder.osType, this.doubleLength(CodeEnum.eOSType.getLength()), "OSType");
    }

    private String encodeBleMac() {
        return this.checkField(this.builder.bleMac, this.doubleLength(CodeEnum.eBleMac.getLength()), "BleMac");
    }

    private String encodeUserId() {
        return this.checkField(this.builder.userId, this.doubleLength(CodeEnum.eUserID.getLength()), "UserId");
    }

    private String encodeUserAuth() {
        return this.checkField(this.builder.userAuth, this.doubleLength(CodeEnum.eUserAuth.getLength()), "UserAuth");
    }

    private String encodeBankMac() {
        return this.checkField(this.builder.bankMac, this.doubleLength(CodeEnum.eBankMac.getLength()), "BankMac");
    }

    private String encodeCity() {
        return this.checkField(this.builder.city, this.doubleLength(CodeEnum.eCity.getLength()), "City");
    }

    private String encodeIndustry() {
        return this.checkField(this.builder.industry, this.doubleLength(CodeEnum.eIndustry.getLength()), "Industry");
    }

    private String encodeMerchantNo() {
        return this.checkField(this.builder.merchantNo, this.doubleLength(CodeEnum.eMerchantNum.getLength()), "MerchantNo");
    }

    private String encodeMerchantId() {
        return this.checkField(this.builder.merchantId, this.doubleLength(CodeEnum.eMerchantID.getLength()), "MerchantId");
    }

    private String encodeCardType() {
        return this.checkField(this.builder.cardType, this.doubleLength(CodeEnum.eCardType.getLength()), "CardType");
    }

    private String encodeCardCount() {
        return this.checkField(this.builder.cardCount, this.doubleLength(CodeEnum.eCardCnt.getLength()), "CardCnt");
    }

    private String encodeTransFlag() {
        return this.checkField(this.builder.transFlag, this.doubleLength(CodeEnum.eTransFlag.getLength()), "TransactionFlag");
    }

    private String encodeEnterStation() {
        return this.checkField(this.builder.enterStation, this.doubleLength(CodeEnum.eEntSite.getLength()), "EnterStation");
    }

    private String encodeEnterTime() {
        return this.checkField(this.builder.enterTime, this.doubleLength(CodeEnum.eEntTime.getLength()), "EnterTime");
    }

    private String encodeExportStation() {
        return this.checkField(this.builder.exportStation, this.doubleLength(CodeEnum.eExtSite.getLength()), "ExportStation");
    }

    private String encodeExportTime() {
        return this.checkField(this.builder.exportTime, this.doubleLength(CodeEnum.eExtTime.getLength()), "ExportTime");
    }

    private String encodeTransAmount() {
        return this.checkField(this.builder.transAmount, this.doubleLength(CodeEnum.eTransMoney.getLength()), "TransactionAmount");
    }

    private String encodeMonthlyAmount() {
        return this.checkField(this.builder.monthlyAmount, this.doubleLength(CodeEnum.eThisSum.getLength()), "MonthlyTransactionAmount");
    }

    private String encodeMonthlyCount() {
        return this.checkField(this.builder.monthlyCount, this.doubleLength(CodeEnum.eThisCount.getLength()), "MonthlyTransactions");
    }

    private String encodeReserved() {
        return this.checkField(this.builder.reserved, this.doubleLength(CodeEnum.eRfu.getLength()), "Reserved");
    }

    private String encodeMac() {

        // Only the nine fields from transFlag to reserved are covered, in this order, so changing
        // their order or set changes the MAC.
        String macData = this.builder.transFlag + this.builder.enterStation + this.builder.enterTime + this.builder.exportStation + this.builder.exportTime + this.builder.transAmount + this.builder.monthlyAmount + this.builder.monthlyCount + this.builder.reserved;

        try {
            // Applies the same truncation to 8 characters as AppMac, so the check passes only when
            // the eMac length is 4.
            String encodeMac = MacCrypto.calculateMac(macData, this.builder.key).substring(0, 8);
            return this.checkField(encodeMac, this.doubleLength(CodeEnum.eMac.getLength()), "Mac");
        } catch (GeneralSecurityException e) {
            Logger.error("QRCodeCreate", e.toString());
            throw new XMBRTQRCodeException(XMBRTQRCodeExceptionType.CREATE_ERROR, "Mac 计算错误 :" + macData);
        } catch (RuntimeException e) {
            Logger.error("QRCodeCreate", e.toString());
            throw new XMBRTQRCodeException(XMBRTQRCodeExceptionType.CREATE_ERROR, "conProKey 长度错误错误");
        }
    }

    private String encodeFactor() {
        return this.checkField(this.builder.factor, this.doubleLength(CodeEnum.eFactor.getLength()), "Factor");
    }

    private String encodeExpire() {
        return this.checkField(this.builder.expire, this.doubleLength(CodeEnum.eExpire.getLength()), "Expire");
    }

    /**
     * Collects the raw hex fields and the key without any checks, because all validation happens
     * inside build().
     */
    public static class Builder {
        private String osType;
        private String bleMac;
        private String userId;
        private String userAuth;
        private String bankMac;
        private String city;
        private String industry;
        private String merchantNo;
        private String merchantId;
        private String cardType;
        private String cardCount;
        private String transFlag;
        private String enterStation;
        private String enterTime;
        private String exportStation;
        private String exportTime;
        private String transAmount;
        private String monthlyAmount;
        private String monthlyCount;
        private String reserved;
        private String factor;
        private String expire;
        /**
         * The key is passed to MacCrypto for both Mac and AppMac and is never length-checked by
         * this class.
         */
        private String key;

        private Builder() {
        }

        public QrCodeGenerator.Builder setOsType(String value) {
            this.osType = value;
            return this;
        }

        public QrCodeGenerator.Builder setBleMac(String value) {
            this.bleMac = value;
            return this;
        }

        public QrCodeGenerator.Builder setUserId(String value) {
            this.userId = value;
            return this;
        }

        public QrCodeGenerator.Builder setUserAuth(String value) {
            this.userAuth = value;
            return this;
        }

        public QrCodeGenerator.Builder setBankMac(String value) {
            this.bankMac = value;
            return this;
        }

        public QrCodeGenerator.Builder setCity(String value) {
            this.city = value;
            return this;
        }

        public QrCodeGenerator.Builder setIndustry(String value) {
            this.industry = value;
            return this;
        }

        public QrCodeGenerator.Builder setMerchantNo(String value) {
            this.merchantNo = value;
            return this;
        }

        public QrCodeGenerator.Builder setMerchantId(String value) {
            this.merchantId = value;
            return this;
        }

        public QrCodeGenerator.Builder setCardType(String value) {
            this.cardType = value;
            return this;
        }

        public QrCodeGenerator.Builder setCardCount(String value) {
            this.cardCount = value;
            return this;
        }

        public QrCodeGenerator.Builder setTransFlag(String value) {
            this.transFlag = value;
            return this;
        }

        public QrCodeGenerator.Builder setEnterStation(String value) {
            this.enterStation = value;
            return this;
        }

        public QrCodeGenerator.Builder setEnterTime(String value) {
            this.enterTime = value;
            return this;
        }

        public QrCodeGenerator.Builder setExportStation(String value) {
            this.exportStation = value;
            return this;
        }

        public QrCodeGenerator.Builder setExportTime(String value) {
            this.exportTime = value;
            return this;
        }

        public QrCodeGenerator.Builder setTransAmount(String value) {
            this.transAmount = value;
            return this;
        }

        public QrCodeGenerator.Builder setMonthlyAmount(String value) {
            this.monthlyAmount = value;
            return this;
        }

        public QrCodeGenerator.Builder setMonthlyCount(String value) {
            this.monthlyCount = value;
            return this;
        }

        public QrCodeGenerator.Builder setReserved(String value) {
            this.reserved = value;
            return this;
        }

        public QrCodeGenerator.Builder setFactor(String value) {
            this.factor = value;
            return this;
        }

        public QrCodeGenerator.Builder setExpire(String value) {
            this.expire = value;
            return this;
        }

        public QrCodeGenerator.Builder setKey(String value) {
            this.key = value;
            return this;
        }

        /**
         * Each call makes a new generator over this same builder, so build can be called again
         * after changing fields, and each call validates everything afresh.
         */
        public String build() {
            return (new QrCodeGenerator(this)).buildCode();
        }
    }
}
