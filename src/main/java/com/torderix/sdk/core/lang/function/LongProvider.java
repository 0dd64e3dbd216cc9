/*
 * Supplies a primitive long without boxing.
 */
package com.torderix.sdk.core.lang.function;

public interface LongProvider {
    long getAsLong();
}
