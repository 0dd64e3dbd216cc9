package com.app.shanghai.metro.exception;

/**
 * QRCODE_REFERSH: the code must be fetched again; QRCODE_DATA_ERROR: the data can't make a code.
 */
public enum MetroQrCodeExcetpionType {
    QRCODE_REFERSH,
    QRCODE_DATA_ERROR
}
