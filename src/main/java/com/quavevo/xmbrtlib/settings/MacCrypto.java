/*
 * calculateMac turns both hex inputs into bytes, pads the data, and runs the CBC chain by hand
 * with a single-DES cipher in ECB mode before the final decrypt and encrypt steps. pad and toBytes
 * are package-private helpers that PacketCrypto also uses.
 */
package com.quavevo.xmbrtlib.settings;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * MAC 计算（ANSI X9.19）：数据补 80 00.. 至8字节整倍数，以密钥左半做 DES-CBC，
 * 末块再以右半解密、左半加密。密钥为16字节（32个十六进制字符）
 */
public class MacCrypto {

    /**
     * @param hex 数据（十六进制文本）
     * @param key 密钥（十六进制文本）
     * @return 8字节 MAC 的十六进制文本；密钥长度不对时抛出 IllegalArgumentException
     */
    public static String calculateMac(String hex, String key) throws GeneralSecurityException {
        byte[] keyBytes = toBytes(key);
        if (keyBytes.length != 16) {
            throw new IllegalArgumentException("key length " + keyBytes.length);
        }
        Cipher left = des(Cipher.ENCRYPT_MODE, keyBytes, 0);
        byte[] data = pad(toBytes(hex));
        byte[] block = new byte[8];
        // Hand-rolled CBC with a zero IV: each 8-byte block is XORed into the running result
        // before encryption. For example, 10 bytes of data pad to 16 and give two rounds.
        for (int i = 0; i < data.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= data[i + j];
            }
            block = left.doFinal(block);
        }
        block = des(Cipher.DECRYPT_MODE, keyBytes, 8).doFinal(block);
        return HexCodec.encode(left.doFinal(block));
    }

    private static Cipher des(int mode, byte[] key, int offset) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, offset, 8, "DES"));
        return cipher;
    }

    /**
     * 补 80 后补 00 至8字节整倍数
     */
    static byte[] pad(byte[] data) {
        // (length / 8 + 1) * 8 always adds at least one byte: 8 bytes pad to 16, 10 pad to 16, and
        // 0 pads to 8. The new array starts zeroed, so only the 0x80 marker needs writing.
        byte[] padded = new byte[(data.length / 8 + 1) * 8];
        System.arraycopy(data, 0, padded, 0, data.length);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    static byte[] toBytes(String hex) {
        // An odd length throws before any parsing; non-hex pairs throw NumberFormatException from
        // hexToByte.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = HexCodec.hexToByte(hex.substring(i * 2, i * 2 + 2));
        }
        return bytes;
    }
}
