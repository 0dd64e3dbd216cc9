/*
 * The fields are set only by the constructors. QrGenerator builds one with content plus MAC and
 * format "01". The no-argument constructor leaves both fields null.
 */
package com.torderix.sdk.core.model;

/**
 * 生码结果：二维码内容及其格式（"03" 为Base64编码的二进制内容）
 */
public class ResultData {
    private String qrcodeData;
    private String qrcodeFormat;

    public ResultData() {
    }

    public ResultData(String qrcodeData, String qrcodeFormat) {
        this.qrcodeData = qrcodeData;
        this.qrcodeFormat = qrcodeFormat;
    }

    public String getQrcodeData() {
        return qrcodeData;
    }

    public String getQrcodeFormat() {
        return qrcodeFormat;
    }
}
