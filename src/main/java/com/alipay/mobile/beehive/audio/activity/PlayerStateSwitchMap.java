/*
 * Exposes one static Class constant, stringType, which is set once during class initialization.
 */
package com.alipay.mobile.beehive.audio.activity;

import com.alipay.android.hackbyte.ClassVerifier;

final class PlayerStateSwitchMap {
    public static final Class stringType;

    static {
        if (Boolean.TRUE.booleanValue()) {
            stringType = String.class;
        } else {
            stringType = ClassVerifier.class;
        }
    }
}
