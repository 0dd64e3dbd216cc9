/*
 * An unchecked error that carries a type, so a handler can branch on getType() instead of reading
 * the message; the type is stored unchecked.
 */
package com.app.shanghai.metro.exception;

public class MetroQrCodeException extends RuntimeException {
    private final MetroQrCodeExcetpionType type;

    public MetroQrCodeException(MetroQrCodeExcetpionType type, String message) {
        super(message);
        this.type = type;
    }

    public MetroQrCodeExcetpionType getType() {
        return type;
    }
}
