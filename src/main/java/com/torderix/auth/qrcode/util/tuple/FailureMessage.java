/*
 * An immutable three-value holder whose public final fields are set once in the constructor and
 * may be null.
 */
package com.torderix.auth.qrcode.util.tuple;

/**
 * 同步失败消息：key、错误码、错误描述
 */
public class FailureMessage<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public FailureMessage(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
