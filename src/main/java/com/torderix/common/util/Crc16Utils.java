/*
 * Computes a 16-bit CRC over raw bytes and formats it as four hex digits.
 */
package com.torderix.common.util;

/**
 * CRC-16/CCITT-FALSE（多项式0x1021，初值0xFFFF），结果为4位大写十六进制
 */
public class Crc16Utils {
    public static String crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Empty input yields "FFFF", and the standard check string "123456789" yields "29B1"; the
        // mask drops the bits shifted above bit 15.
        return String.format("%04X", crc & 0xFFFF);
    }
}
