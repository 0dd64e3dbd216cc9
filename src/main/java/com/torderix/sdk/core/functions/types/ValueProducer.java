/*
 * Supplies a value of type T on each call.
 */
package com.torderix.sdk.core.functions.types;

public interface ValueProducer<T> {
    T get();
}
