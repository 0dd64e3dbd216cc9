package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity;

import java.nio.charset.Charset;

/**
 * Stand-in for the multimedia HTTP layer's content type: a MIME type with an optional charset,
 * written as a Content-Type value.
 */
public final class ContentType {
    public static final ContentType DEFAULT_BINARY = new ContentType("application/octet-stream", null);

    private final String mimeType;
    private final Charset charset;

    public ContentType(String mimeType, Charset charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return charset == null ? mimeType : mimeType + "; charset=" + charset.name();
    }
}
