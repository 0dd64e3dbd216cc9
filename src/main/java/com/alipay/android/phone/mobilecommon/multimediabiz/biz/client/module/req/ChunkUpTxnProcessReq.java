/*
 * Describes one chunk being sent, identified by fileId and its sequence number. The bytes come
 * either as a File or as a byte array, depending on the constructor used, and the other source
 * field stays null. MD5, the sizes, chunkNumber and the listener are set after construction.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import java.io.File;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io.ChunkTransListener;

/**
 * 传输文件块的请求
 *
 */
public final class ChunkUpTxnProcessReq extends BaseReq {

    // fileId
    private String fileId;

    // 序号
    private int sequence;

    // 块大小,单位byte(默认4M)
    private long chunkSize = 1024 * 1024 * 4;

    // MD5
    private String md5;

    // 实际块大小
    private long realChunkSize;

    // 文件块的文件
    private File file;

    // 文件块的字节块
    private byte[] data;

    // 块传输监听器
    private ChunkTransListener chunkListener;

    // GCID
    private String gcid;

    /**
     * For a File-backed chunk, data stays null.
     */
    public ChunkUpTxnProcessReq(String fileId, File file, int sequence) {
        super();
        this.fileId = fileId;
        this.file = file;
        this.sequence = sequence;
    }

    /**
     * For a byte-backed chunk, the array reference is stored without a copy, so later changes by
     * the caller show here; file stays null.
     */
    public ChunkUpTxnProcessReq(String fileId, byte[] chunkBytes, int sequence) {
        super();
        this.fileId = fileId;
        this.data = chunkBytes;
        this.sequence = sequence;
    }

    // ============================================== get-set方法 ============================================
    public final void setChunkNumber(long chunkNumber) {
        // chunkNumber is declared at the end of the class; it has a setter but no getter and is
        // read in this class only by toString.
        this.chunkNumber = chunkNumber;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final long getChunkSize() {
        return this.chunkSize;
    }

    public final File getFile() {
        return this.file;
    }

    public final void setChunkSize(long chunkSize) {
        // This replaces the 4 MiB starting value, which is 1024 * 1024 * 4 = 4,194,304 bytes.
        this.chunkSize = chunkSize;
    }

    public final long getRealChunkSize() {
        return realChunkSize;
    }

    public final void setRealChunkSize(long realChunkSize) {
        // This value is kept apart from chunkSize, and neither setter changes the other.
        this.realChunkSize = realChunkSize;
    }

    public final ChunkTransListener getChunkListener() {
        return chunkListener;
    }

    public final void setChunkListener(ChunkTransListener chunkTransListener) {
        this.chunkListener = chunkTransListener;
    }

    public final String getGcid() {
        return gcid;
    }

    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final String toString() {
        // data prints as the array's identity string, not its contents.
        return "ChunkUpTxnProcessReq{" +
                "fileId='" + fileId + '\'' +
                ", md5='" + md5 + '\'' +
                ", chunkNumber=" + chunkNumber +
                ", sequence=" + sequence +
                ", chunkSize=" + chunkSize +
                ", file=" + file +
                ", data=" + data +
                ", gcid=" + gcid +
                '}';
    }


    private long chunkNumber;
}
