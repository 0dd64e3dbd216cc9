/*
 * Exposes ApiResponse's code and message as getErrcode and getErrmsg.
 */
package com.torderix.sdk.core.model;

/**
 * 会话授权(sdk_auth)应答
 */
public class QrCodeResponse extends ApiResponse<SessionAuthResult> {
    public String getErrcode() {
        return code;
    }

    public String getErrmsg() {
        return message;
    }
}
