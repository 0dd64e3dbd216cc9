package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.HttpCharsets;

import java.nio.charset.Charset;

/**
 * 用于包装charset的类
 */
public final class MultipartCharsets {

    /**
     * The default encoding character set for multipart entities.
     */
    public static final Charset DEFAULT_CHARSET = HttpCharsets.DEFAULT_CHARSET;
    /**
     * The fallback encoding character set.
     */
    public static final Charset FALLBACK_CHARSET = HttpCharsets.FALLBACK_CHARSET;

}
