package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport's response: the HTTP status.
 */
public class Response {
    private final int code;

    public Response(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
