package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io.TransferredListener;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.ContentType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the multipart layer's stream body: a named binary part read from a stream to its
 * end (which may be a file or a stream still being written), with progress to a listener.
 */
public class InputStreamContent implements FormContentTyped {
    private final InputStream in;
    private final String filename;
    private final long length;
    private final TransferredListener listener;

    public InputStreamContent(InputStream in, String filename, long length, TransferredListener listener) {
        this.in = in;
        this.filename = filename;
        this.length = length;
        this.listener = listener;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.DEFAULT_BINARY;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getMimeType() {
        return getContentType().getMimeType();
    }

    @Override
    public String getCharset() {
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        long transferred = 0;
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                transferred += n;
                if (listener != null) {
                    listener.onTransferred(transferred, length);
                }
            }
        } finally {
            in.close();
        }
    }
}
