/*
 * Builds a cipher on each call from SdkConstants' algorithm, transformation and charset, using the
 * key string's encoded bytes directly as the secret key. Both methods swallow every exception and
 * return null, so a key of the wrong length or bad padding shows up only as null.
 */
package com.torderix.common.util;

import android.util.Base64;

import com.torderix.sdk.core.SdkConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（SdkConstants 中的算法与填充），密文为Base64
 */
public class AesUtils {

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(SdkConstants.charsetName), SdkConstants.cipherAlgorithm);
        Cipher cipher = Cipher.getInstance(SdkConstants.cipherTransformation);
        cipher.init(mode, keySpec);
        return cipher;
    }

    /**
     * 失败时返回 null
     */
    public static byte[] encrypt(String content, String key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(SdkConstants.charsetName));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 失败时返回 null
     */
    public static String decrypt(String content, String key) {
        try {
            // Input must be Base64 without line breaks, while encrypt above returns the raw cipher
            // bytes, not Base64 text.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(plain, SdkConstants.charsetName);
        } catch (Exception e) {
            return null;
        }
    }
}
