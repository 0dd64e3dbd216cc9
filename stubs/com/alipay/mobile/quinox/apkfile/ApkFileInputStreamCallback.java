package com.alipay.mobile.quinox.apkfile;

import java.io.InputStream;

/**
 * Stand-in for the mPaaS bootstrap's (quinox) callback that is handed a file of an apk as a stream.
 */
public interface ApkFileInputStreamCallback {

    /** Returns true when the stream was read. */
    boolean onInputStream(InputStream in);
}
