/*
 * Immutable carrier of a failed outcome: whether session auth is needed, an error code, an error
 * message and a key, each of its own type.
 */
package com.torderix.sdk.core.util.tuple;

public class FailurePayload<A, B, C, D> {
    public final A needSessionAuth;
    public final B errorCode;
    public final C errorMsg;
    public final D key;

    public FailurePayload(A needSessionAuth, B errorCode, C errorMsg, D key) {
        this.needSessionAuth = needSessionAuth;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.key = key;
    }
}
