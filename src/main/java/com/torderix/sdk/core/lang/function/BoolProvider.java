/*
 * Supplies a primitive boolean without boxing.
 */
package com.torderix.sdk.core.lang.function;

public interface BoolProvider {
    boolean getAsBoolean();
}
