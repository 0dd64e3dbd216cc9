/*
 * Wraps Android Base64 with NO_WRAP, so the encoded output has no line breaks.
 */
package com.pelvovo.qrcodesdk.util;

import android.util.Base64;

/**
 * 缓存数据的编解码（Base64）
 */
public class CacheCodec {

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    /**
     * @return 解码后的数据，无数据时为 null
     */
    public static byte[] decode(byte[] encoded) {
        // A null input passes straight through as null, meaning no cached data.
        if (encoded == null) {
            return null;
        }
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}
