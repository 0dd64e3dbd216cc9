package com.app.shanghai.metro.utils;

public class StringUtils {

    /** Null-safe: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Drops the characters outside the Basic Multilingual Plane (emoji and the like). */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (Character.charCount(codePoint) == 1 && !Character.isSurrogate((char) codePoint)) {
                out.append((char) codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
