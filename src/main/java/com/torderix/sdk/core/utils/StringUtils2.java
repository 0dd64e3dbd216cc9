/*
 * Null-safe emptiness test: null and zero-length strings are empty, but a blank " " is not.
 */
package com.torderix.sdk.core.utils;

public class StringUtils2 {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
