/*
 * Single constant; its name becomes the prefix of XMBRTQRCodeException messages.
 */
package com.quavevo.xmbrtlib.exception;

/**
 * 二维码异常类型
 */
public enum XMBRTQRCodeExceptionType {
    CREATE_ERROR
}
