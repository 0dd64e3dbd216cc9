/*
 * A single-method callback that yields a String on demand.
 */
package com.torderix.ridecode.sdk.function;

public interface StringSupplier {
    String getAsString();
}
