/*
 * Pairs an error code and a message, both text, with no accessors.
 */
package com.torderix.yisdk.webview.common.entity;

public class QrCodeError {
    private String code;
    private String msg;

    public QrCodeError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
