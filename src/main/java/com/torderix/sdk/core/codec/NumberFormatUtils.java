/*
 * Formats the low bytes of a number as hex, most significant byte first.
 */
package com.torderix.sdk.core.codec;

public class NumberFormatUtils {
    /**
     * 数值的低 bytes 个字节，大写十六进制，左补0
     */
    public static String toHexString(long value, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = bytes - 1; i >= 0; i--) {
            // For the value 0x1234, bytes 3 gives "001234", bytes 1 gives "34", and bytes 0 gives
            // "".
            sb.append(String.format("%02X", (value >>> (8 * i)) & 0xFF));
        }
        return sb.toString();
    }
}
