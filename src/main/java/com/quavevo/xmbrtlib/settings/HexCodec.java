/*
 * Converts between bytes and upper-case hexadecimal text at two characters per byte, with a
 * space-separated variant for logs.
 */
package com.quavevo.xmbrtlib.settings;

/**
 * 十六进制文本与字节的转换
 */
public class HexCodec {

    /**
     * @return 大写十六进制文本，如 0A1F
     */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes at two digits: -1 prints as FF, not FFFFFFFF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * @return 以空格分隔的十六进制文本，如 0A 1F，供日志使用
     */
    public static String format(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * @param hex 两个十六进制字符
     */
    public static byte hexToByte(String hex) {
        // Parses as an int and then narrows, so "FF" gives -1. Longer text keeps only the low
        // byte, and non-hex text throws NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }
}
