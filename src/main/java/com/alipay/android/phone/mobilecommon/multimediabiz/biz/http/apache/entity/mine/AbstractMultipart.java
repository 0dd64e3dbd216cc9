/*
 * Writes a multipart body: for each part a dash-dash boundary line, the part headers from the
 * subclass's writePart, a blank line, the part body and a line break, then a closing boundary with
 * two trailing dashes. Header writes wrap IOException in UncheckedIOException so writePart needs
 * no checked exception, and writeTo turns it back into the IOException.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * multipart消息体：各part以boundary分隔，先写part的header，空行后写part内容
 */
abstract class AbstractMultipart {
    private static final byte[] CR_LF = {'\r', '\n'};
    private static final byte[] TWO_DASHES = {'-', '-'};

    protected final String subType;
    protected final Charset charset;
    protected final String boundary;

    AbstractMultipart(final String subType, final Charset charset, final String boundary) {
        this.subType = subType;
        // A null charset falls back to the shared default, so header and boundary bytes always
        // have an encoding.
        this.charset = charset != null ? charset : MultipartCharsets.DEFAULT_CHARSET;
        this.boundary = boundary;
    }

    public abstract List<FormBodyPart> getParts();

    protected abstract void writePart(FormBodyPart part, OutputStream out);

    /**
     * 写一行header，如 Content-Disposition: form-data; name="file"
     */
    protected final void writeField(final FormHeader field, final String boundary, final OutputStream out) {
        try {
            // Each header ends with its own CRLF; the CRLF written after writePart in writeTo then
            // forms the blank line before the body.
            out.write((field.getName() + ": " + field.getValue()).getBytes(charset));
            out.write(CR_LF);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final String getContentType() {
        return "multipart/" + subType + "; boundary=" + boundary;
    }

    /**
     * For boundary abc and one part the output is --abc CRLF, headers, CRLF, body, CRLF, then
     * --abc-- CRLF.
     */
    public final void writeTo(final OutputStream out) throws IOException {
        final byte[] boundaryBytes = boundary.getBytes(charset);
        try {
            for (final FormBodyPart part : getParts()) {
                out.write(TWO_DASHES);
                out.write(boundaryBytes);
                out.write(CR_LF);
                writePart(part, out);
                out.write(CR_LF);
                part.getBody().writeTo(out);
                out.write(CR_LF);
            }
        } catch (UncheckedIOException e) {
            // Only exceptions wrapped by writeField are caught here; part bodies throw IOException
            // directly.
            throw e.getCause();
        }
        out.write(TWO_DASHES);
        out.write(boundaryBytes);
        out.write(TWO_DASHES);
        out.write(CR_LF);
        out.flush();
    }
}
