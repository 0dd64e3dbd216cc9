package com.alipay.mobile.map.exception;

/**
 * Stand-in for the mPaaS map bundle's GeocodeException: a geocode lookup that could not be made.
 */
public class GeocodeException extends Exception {

    public GeocodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
