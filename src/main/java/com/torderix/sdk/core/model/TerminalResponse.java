/*
 * Exposes ApiResponse's code and message as getCode and getMsg, around a QrCodeAuthResult.
 */
package com.torderix.sdk.core.model;

/**
 * 发码授权(auth_apply)应答
 */
public class TerminalResponse extends ApiResponse<QrCodeAuthResult> {
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }
}
