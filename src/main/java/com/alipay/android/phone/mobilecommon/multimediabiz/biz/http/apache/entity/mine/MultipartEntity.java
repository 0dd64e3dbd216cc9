/*
 * Adapts a multipart/form-data body to an HttpClient entity with a random boundary, sent chunked
 * because its length is never known beforehand. It is written once, straight into the output
 * stream.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * multipart/form-data请求体，长度未知时分块(chunked)发送，part内容可以是仍在写入的流
 */
public final class MultipartEntity extends AbstractHttpEntity {
    private final MultipartFormBody body;

    public MultipartEntity(final List<FormBodyPart> parts) {
        // A random UUID with its dashes removed gives a 32-character hex boundary, unlikely to
        // appear in part data.
        String boundary = UUID.randomUUID().toString().replace("-", "");
        this.body = new MultipartFormBody("form-data", MultipartCharsets.DEFAULT_CHARSET, boundary, parts);
        setContentType(body.getContentType());
        setChunked(true);
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public long getContentLength() {
        // -1 means unknown length, matching the chunked transfer set in the constructor.
        return -1;
    }

    @Override
    public InputStream getContent() {
        throw new UnsupportedOperationException("Multipart form entity does not implement #getContent()");
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        body.writeTo(out);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
