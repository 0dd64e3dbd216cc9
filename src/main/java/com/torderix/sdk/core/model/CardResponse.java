/*
 * Exposes ApiResponse's code and message around a SyncPayload.
 */
package com.torderix.sdk.core.model;

/**
 * 规则同步(rule)应答
 */
public class CardResponse extends ApiResponse<SyncPayload> {
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
