/*
 * Derives a short tag from a hex key and hex content with HmacSHA256, keeping four digest bytes
 * from a given offset.
 */
package com.torderix.sdk.core.util.mac;

import com.torderix.sdk.core.util.HexUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacUtils {
    /**
     * 以十六进制密钥对十六进制内容计算 HmacSHA256，取前 4 字节（offset 为起始字节）的大写十六进制
     */
    public static String createMac(String key, String content, int offset) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HexUtils.toBytes(key), "HmacSHA256"));
            byte[] out = mac.doFinal(HexUtils.toBytes(content));
            byte[] part = new byte[4];
            // The digest has 32 bytes, so offset must lie in 0 to 28; anything outside makes
            // arraycopy throw, and the catch below returns null.
            System.arraycopy(out, offset, part, 0, 4);
            return HexUtils.bytesToHex(part);
        } catch (Exception e) {
            return null;
        }
    }
}
