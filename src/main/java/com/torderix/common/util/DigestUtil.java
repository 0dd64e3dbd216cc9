/*
 * MD5-hashes UTF-8 text to hex and returns "" on any failure.
 */
package com.torderix.common.util;

import java.security.MessageDigest;

public class DigestUtil {
    /**
     * 32位小写十六进制MD5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF and padding to two digits keeps negative bytes positive and
                // each byte at two characters, giving 32 characters in total.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
