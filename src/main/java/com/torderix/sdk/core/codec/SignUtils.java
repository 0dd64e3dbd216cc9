/*
 * Makes random digit strings from one shared SecureRandom, and RSA signatures over UTF-8 text
 * through RsaUtils.
 */
package com.torderix.sdk.core.codec;

import com.torderix.common.util.RsaUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

public class SignUtils {
    private static final SecureRandom random = new SecureRandom();

    /**
     * length 位随机数字
     */
    public static String generateCodeNo(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each position is an independent digit from 0 to 9, so leading zeros occur; a length
            // of 0 or less gives "".
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * type 为 "RSA" 时 SHA1withRSA，否则 SHA256withRSA；失败返回 null
     */
    public static String sign(String type, String userId, String plainText, String privateKey, String publicKey) {
        try {
            byte[] data = plainText.getBytes("UTF-8");
            // Only the exact string "RSA" picks SHA-1; null or any other value falls through to
            // SHA-256.
            return "RSA".equals(type) ? RsaUtils.signSha1(data, privateKey) : RsaUtils.signSha256(data, privateKey);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
