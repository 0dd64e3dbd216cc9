package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

/**
 * Stand-in for the multimedia bundle's state helper: whether a value equals one of several.
 */
public class StateUtils {

    public static boolean isIn(Object value, Object... candidates) {
        for (Object candidate : candidates) {
            if (value == null ? candidate == null : value.equals(candidate)) {
                return true;
            }
        }
        return false;
    }
}
