package com.alipay.mobile.common.share;

/**
 * Stand-in for the mPaaS share SDK's failure of a share, with its status code.
 */
public class ShareException extends Exception {
    /** Nothing to share: the content has no text, link or image. */
    public static final int EMPTY_CONTENT = 1;
    /** No app on the device takes the share. */
    public static final int NO_TARGET = 2;

    private final int statusCode;

    public ShareException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
