package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io;

/**
 * Stand-in for the media-server client's listener of a chunked upload; the code only names it.
 */
public interface ChunkTransListener {
}
