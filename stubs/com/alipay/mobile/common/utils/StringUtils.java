package com.alipay.mobile.common.utils;

/**
 * Stand-in for the mPaaS common utils' StringUtils: null-safe emptiness and equality.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
