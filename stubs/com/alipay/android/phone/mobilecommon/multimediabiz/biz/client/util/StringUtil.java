package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util;

/**
 * Stand-in for the media-server client's string helper.
 */
public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
