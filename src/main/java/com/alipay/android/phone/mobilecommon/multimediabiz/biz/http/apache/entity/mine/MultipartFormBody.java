/*
 * Supplies AbstractMultipart with a fixed list of parts and writes each part's headers through
 * writeField and the inherited boundary.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

final class MultipartFormBody extends AbstractMultipart {
    private final List<FormBodyPart> parts;

    public MultipartFormBody(final String subType, final Charset charset, final String boundary,
            final List<FormBodyPart> parts) {
        super(subType, charset, boundary);
        this.parts = parts;
    }

    @Override
    public final List<FormBodyPart> getParts() {
        return this.parts;
    }

    @Override
    protected final void writePart(final FormBodyPart part, final OutputStream out) {
        final HeaderGroup header = part.getHeaders();

        final FormHeader cd = header.getFirstHeader("Content-Disposition");
        writeField(cd, boundary, out);

        // Content-Disposition goes out for every part but Content-Type only for parts with a
        // filename; plain fields get the disposition alone, and transfer encoding is never written
        // here.
        if (part.getBody().getFilename() != null) {
            final FormHeader ct = header.getFirstHeader("Content-Type");
            writeField(ct, boundary, out);
        }
    }

}
