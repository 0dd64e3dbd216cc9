package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the multipart layer's part body: what the part headers say of it, and its bytes.
 */
public interface FormContent {
    String getFilename();

    String getMimeType();

    String getCharset();

    String getTransferEncoding();

    void writeTo(OutputStream out) throws IOException;
}
