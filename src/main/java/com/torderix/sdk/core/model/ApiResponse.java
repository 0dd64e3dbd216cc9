package com.torderix.sdk.core.model;

/**
 * 平台接口的统一应答：code 为 "0000" 时表示成功，message 为描述，data 为业务数据
 */
public class ApiResponse<T> {
    protected String code;
    protected String message;
    protected T data;

    public boolean isSuccess() {
        // Comparing from the literal side makes a missing code count as failure instead of
        // throwing.
        return "0000".equals(code);
    }

    public T getData() {
        return data;
    }
}
