package com.torderix.sdk.core.util;

import com.google.gson.JsonParser;

public class JsonUtils {
    /**
     * 是否为JSON对象或数组
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            return !JsonParser.parseString(text).isJsonPrimitive();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
