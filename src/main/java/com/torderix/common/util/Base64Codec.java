/*
 * Thin wrappers over android.util.Base64 in which encode returns a String; flags pass straight
 * through.
 */
package com.torderix.common.util;

import android.util.Base64;

public class Base64Codec {
    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
