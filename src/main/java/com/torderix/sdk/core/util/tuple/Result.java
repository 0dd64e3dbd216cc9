/*
 * Pairs two values of any types in final public fields.
 */
package com.torderix.sdk.core.util.tuple;

/**
 * 二元组
 */
public class Result<A, B> {
    public final A first;
    public final B second;

    public Result(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
