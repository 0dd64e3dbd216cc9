/*
 * Builds one part of a multipart form: it keeps a name and a FormContent and, at construction,
 * fills a HeaderGroup with Content-Disposition, Content-Type and Content-Transfer-Encoding headers
 * derived from that content. Name and body are rejected through Args.notNull before any header is
 * built. Writers such as MultipartFormBody read the headers back through getHeaders.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.ContentType;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content.FormContent;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content.FormContentTyped;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.util.Args;

/**
 * 封装了part消息
 */
public final class FormBodyPart {
    private final String name;
    private final FormContent body;
    private final HeaderGroup headers;

    public FormBodyPart(final String name, final FormContent body) {
        super();
        Args.notNull((Object) name, "Name");
        Args.notNull(body, "Body");
        this.name = name;
        this.body = body;
        this.headers = new HeaderGroup();
        // Headers are added in this order, so iterating the group yields disposition, then type,
        // then transfer encoding.
        addContentDisposition(body);
        addContentType(body);
        addTransferEncoding(body);
    }

    private String getName() {
        return this.name;
    }

    public final FormContent getBody() {
        return this.body;
    }

    public final HeaderGroup getHeaders() {
        return headers;
    }

    private void addHeader(final String name, final String value) {
        Args.notNull((Object) name, "Field name");
        headers.add(new FormHeader(name, value));
    }

    /**
     * Builds e.g. form-data; name="avatar"; filename="a.jpg" for a body with a filename, and omits
     * the filename clause when the body returns null for it.
     */
    private void addContentDisposition(final FormContent body) {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("form-data; name=\"");
        buffer.append(getName());
        buffer.append("\"");
        if (body.getFilename() != null) {
            buffer.append("; filename=\"");
            buffer.append(body.getFilename());
            buffer.append("\"");
        }
        addHeader("Content-Disposition", buffer.toString());
    }

    /**
     * An explicit ContentType from a typed body wins; otherwise the value is the MIME type plus an
     * optional charset, e.g. text/plain; charset=UTF-8.
     */
    private void addContentType(final FormContent body) {
        ContentType contentType = null;
        if (body instanceof FormContentTyped) {
            contentType = ((FormContentTyped)body).getContentType();
        }
        if (contentType != null) {
            addHeader("Content-Type", contentType.toString());
        } else {
            final StringBuilder buffer = new StringBuilder();
            buffer.append(body.getMimeType());
            if (body.getCharset() != null) {
                buffer.append("; charset=");
                buffer.append(body.getCharset());
            }
            addHeader("Content-Type", buffer.toString());
        }
    }

    /**
     * The encoding is added as returned, even if null, since addHeader checks only the name.
     */
    private void addTransferEncoding(final FormContent body) {
        final String transferEncoding = body.getTransferEncoding();
        addHeader("Content-Transfer-Encoding", transferEncoding);
    }

}
