package com.app.shanghai.metro.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES and triple-DES as the PBOC card specification uses them.
 */
public class TriDES {

    private static byte[] des(int mode, byte[] key8, byte[] block) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key8, "DES"));
        return cipher.doFinal(block);
    }

    /**
     * The PBOC MAC: data padded with 80 00.. to whole 8-byte blocks, chained from iv with single
     * DES under the key's left half; with a 16-byte key the last block then goes through
     * decrypt-right, encrypt-left (retail MAC). The MAC is the first 4 bytes.
     */
    public static byte[] Pboc_des_mac(byte[] key, byte[] iv, byte[] data) {
        try {
            int length = (data.length / 8 + 1) * 8;
            byte[] padded = new byte[length];
            System.arraycopy(data, 0, padded, 0, data.length);
            padded[data.length] = (byte) 0x80;
            byte[] left = java.util.Arrays.copyOfRange(key, 0, 8);
            byte[] block = iv.clone();
            for (int offset = 0; offset < length; offset += 8) {
                for (int i = 0; i < 8; i++) {
                    block[i] ^= padded[offset + i];
                }
                block = des(Cipher.ENCRYPT_MODE, left, block);
            }
            if (key.length >= 16) {
                block = des(Cipher.DECRYPT_MODE, java.util.Arrays.copyOfRange(key, 8, 16), block);
                block = des(Cipher.ENCRYPT_MODE, left, block);
            }
            return java.util.Arrays.copyOf(block, 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
