package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http;

import java.nio.charset.Charset;

/**
 * Stand-in for the multimedia HTTP layer's charsets.
 */
public class HttpCharsets {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    public static final Charset FALLBACK_CHARSET = Charset.forName("ISO-8859-1");
}
