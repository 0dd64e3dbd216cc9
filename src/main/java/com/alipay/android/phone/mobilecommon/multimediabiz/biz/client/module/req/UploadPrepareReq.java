/*
 * Holds the data for an upload prepare step: total size, chunk settings, MD5 and extension. Only
 * size is set by the constructor, and md5 and extension have setters.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

/**
 * @Description 上传预处理Req
 */
public final class UploadPrepareReq extends BaseReq {

    // 大小
    private long size;
    // 块索引
    private int chunkIndex;
    // 块大小,单位byte(默认4M)
    private long chunkSize;

    // md5
    private String md5;

    // 扩展名
    private String extension;

    // 是否是秒传查询
    private Boolean rapidFlag;

    public UploadPrepareReq(long size) {
        super();
        this.size = size;
        // The chunk size is fixed here at 1024 * 1024 * 4 = 4,194,304 bytes, with no setter to
        // change it; the L suffix makes the result a long.
        this.chunkSize = 1024 * 1024 * 4L;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final long getSize() {
        return this.size;
    }

    public final int getChunkIndex() {
        return this.chunkIndex;
    }

    public final long getChunkSize() {
        return this.chunkSize;
    }

    public final String getExtension() {
        return this.extension;
    }

    public final void setExtension(String extension) {
        this.extension = extension;
    }

    public final Boolean getRapidFlag() {
        return this.rapidFlag;
    }
}
