package com.alipay.android.phone.inside.api.result;

/**
 * Stand-in for the Alipay Inside SDK's result of an action: a code and its message.
 */
public class OperationResult {
    private final String code;
    private final String message;

    public OperationResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
