/*
 * Static null and blank checks plus small string and collection helpers. isBlank is the base test
 * for isNotBlank, allNotBlank and concatNotBlank, so the literal text "null" counts as blank in
 * all of them.
 */
package com.torderix.common.util;

import java.util.Collection;

/**
 * 判空工具类
 *
 */
public class EmptyUtils {

    /**
     * 拷贝一个list
     *
     * @param src src
     * @param to  to
     */
    public static <T> void copyInto(Collection<T> src, Collection<T> to) {
        if (isNull(to)) {
            return;
        }
        // The target is cleared before copying, so a null or empty source leaves it empty.
        to.clear();
        if (isNotEmpty(src)) {
            for (T t : src) {
                to.add(t);
            }
        }
    }

    public static boolean isNull(Object src) {
        return null == src;
    }

    public static boolean isNotBlank(String src) {
        return !isBlank(src);
    }

    public static boolean isEqual(String v1, String v2) {
        // Any null argument gives false, so two nulls are not equal here.
        if (isNull(v1) || isNull(v2)) {
            return false;
        } else {
            return v1.equals(v2);
        }
    }

    /**
     * 为null、""或者"null"时为真
     */
    public static boolean isBlank(String src) {
        // Both comparisons run on the trimmed text, so "  ", " null " and "null" are blank, but
        // "Null" is not.
        return null == src || "".equals(src.trim()) || "null".equals(src.trim());
    }

    public static boolean isNotEmpty(Collection src) {
        return !isNull(src) && src.size() > 0;
    }

    public static boolean allNotBlank(String... src) {
        if (isNull(src)) {
            return false;
        }
        for (String s : src) {
            if (!isNotBlank(s)) {
                return false;
            }
        }
        // An empty argument list skips the loop and yields true.
        return true;
    }

    public static boolean isNotNull(Object src) {
        return !isNull(src);
    }

    public static String concatNotBlank(String... src) {
        // Gives null rather than "" when there are no arguments. Otherwise blank parts are
        // dropped, so ("a", " ", "null", "b") gives "ab".
        if (null == src || src.length == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        for (String s : src) {
            if (EmptyUtils.isNotBlank(s)) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 依次拼接，null 按空串处理
     */
    public static String concat(String... src) {
        // Only real nulls are skipped, so ("a", null, "null") gives "anull", and a null array
        // gives "".
        StringBuilder sb = new StringBuilder();
        if (src != null) {
            for (String s : src) {
                if (s != null) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

}
