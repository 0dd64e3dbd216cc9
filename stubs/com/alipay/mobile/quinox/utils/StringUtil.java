package com.alipay.mobile.quinox.utils;

/**
 * Stand-in for the mPaaS bootstrap's (quinox) string helper: arguments as one line for the log.
 */
public final class StringUtil {

    public static String array2String(Object[] array) {
        if (array == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(array[i]);
        }
        return sb.append(']').toString();
    }
}
