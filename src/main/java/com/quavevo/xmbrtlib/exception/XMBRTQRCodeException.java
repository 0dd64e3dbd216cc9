/*
 * Unchecked exception whose message is the type name, a colon and the detail.
 */
package com.quavevo.xmbrtlib.exception;

/**
 * 二维码生成异常
 */
public class XMBRTQRCodeException extends RuntimeException {

    public XMBRTQRCodeException(XMBRTQRCodeExceptionType type, String message) {
        super(type + ": " + message);
    }
}
