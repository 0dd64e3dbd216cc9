/*
 * A two-argument function whose third type parameter is the result.
 */
package com.torderix.sdk.core.functions.types;

public interface PairFunction<T, R, V> {
    V apply(T t, R r);
}
