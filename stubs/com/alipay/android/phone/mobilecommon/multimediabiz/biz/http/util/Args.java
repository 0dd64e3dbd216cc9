package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.util;

/**
 * Stand-in for the multimedia HTTP layer's argument checks.
 */
public class Args {

    public static <T> T notNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}
