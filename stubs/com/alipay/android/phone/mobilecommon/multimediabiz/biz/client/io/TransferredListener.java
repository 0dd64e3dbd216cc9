package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io;

/**
 * Stand-in for the media-server client's progress listener: bytes moved so far, of the total
 * (-1 when the total is not known).
 */
public interface TransferredListener {
    void onTransferred(long transferred, long total);
}
