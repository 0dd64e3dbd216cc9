package com.alipay.mobile.framework.app;

/**
 * Stand-in for the mPaaS framework's error of an app that can't be loaded or started.
 */
public class AppLoadException extends Exception {

    public AppLoadException(String message) {
        super(message);
    }

    public AppLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
