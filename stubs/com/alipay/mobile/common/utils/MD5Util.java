package com.alipay.mobile.common.utils;

import java.security.MessageDigest;

/**
 * Stand-in for the mPaaS common utils' MD5Util: the lower-case hex MD5 of a string's UTF-8 bytes.
 */
public class MD5Util {

    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
