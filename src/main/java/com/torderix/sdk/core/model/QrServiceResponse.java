/*
 * Exposes ApiResponse's code and message as getErrorCode and getErrorMsg, around ResultData.
 */
package com.torderix.sdk.core.model;

/**
 * 在线生码(qrcode/get)应答
 */
public class QrServiceResponse extends ApiResponse<ResultData> {
    public String getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }
}
