/*
 * Holds an immutable error code and message, as passed to the onError callbacks of the SDK
 * listeners.
 */
package com.pelvovo.qrcodesdk.data;

/**
 * 错误码及错误信息
 */
public class QRCodeError {
    private int code;
    private String message;

    public QRCodeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
