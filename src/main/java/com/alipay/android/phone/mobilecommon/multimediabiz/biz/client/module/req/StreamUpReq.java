/*
 * Builds an upload request on an InputStream. A stream carries no name or size, so the caller
 * passes them in and the inherited getters return them.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import java.io.InputStream;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io.TransferredListener;

/**
 * @Description 提供基于InputStream的上传请求
 */
public final class StreamUpReq extends BaseUpReq<InputStream> {

    /**
     * @param inputStream         输入流
     * @param fileName            文件名
     * @param transferedListener  上传进度监听器
     * @param totalLength         内容总长度
     */
    public StreamUpReq(InputStream inputStream, String fileName, TransferredListener transferedListener, long totalLength) {
        super();
        this.inputSource = inputStream;
        this.fileName = fileName;
        this.transferedListener = transferedListener;
        // totalLength is stored as given and is not checked against what the stream actually
        // holds.
        this.totalLength = totalLength;
    }

    public final InputStream getInputStream() {
        return getInputSource();
    }
}
