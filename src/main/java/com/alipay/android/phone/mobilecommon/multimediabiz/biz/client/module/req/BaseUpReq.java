/*
 * Holds the fields shared by uploads whose data source has type T. FileUpReq and StreamUpReq fill
 * inputSource, and they may override how the file name and total length are found. Most fields
 * have getters only, so subclasses or classes in this package set them directly.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io.TransferredListener;

/**
 * 所有上传方式都可能使用到的一些字段
 */
public class BaseUpReq<T> extends BaseReq {

    protected String md5;
    protected String gcid;
    protected String ext;

    // 数据源 取值范围参考T的泛型定义
    protected T inputSource;
    protected String fileName;

    protected int startPos;
    /**
     * endPos starts at -1 while startPos starts at 0, and neither has a setter here, so only
     * subclasses or same-package code change them.
     */
    protected int endPos = -1;

    /**
     * getTotalLength returns this field as it is unless a subclass overrides it; FileUpReq reads
     * the file's length instead.
     */
    protected long totalLength;
    // 是否跳过秒传
    protected boolean skipRapid;

    // 数据传输监听器(上传进度监听器) 可以为空
    protected TransferredListener transferedListener;

    // 文件公有隐私权限
    protected Boolean setPublic;

    public final String getMd5() {
        return this.md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final T getInputSource() {
        return this.inputSource;
    }

    public final TransferredListener getTransferListener() {
        return transferedListener;
    }

    public final void setTransferListener(TransferredListener transferListener) {
        this.transferedListener = transferListener;
    }

    public final String getGcid() {
        return this.gcid;
    }

    public final String getExt() {
        return ext;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    public final int getStartPos() {
        return this.startPos;
    }

    public final int getEndPos() {
        return this.endPos;
    }

    public final boolean isSkipRapid() {
        return skipRapid;
    }

    /**
     * 禁止秒传
     */
    public final void setSkipRapid() {
        // This only ever sets the flag to true; nothing in this class clears it once it is set.
        this.skipRapid = true;
    }

    public String getFileName(){
        return fileName;
    }

    public long getTotalLength(){
        return totalLength;
    }

    public final Boolean getPublic() {
        return setPublic;
    }

    /**
     * The value is a Boolean rather than a boolean, so null is a third possible value besides true
     * and false.
     */
    public final void setPublic(Boolean publicFlag) {
        this.setPublic = publicFlag;
    }

    @Override
    public String toString() {
        return "BaseUpReq{" +
                "md5='" + md5 + '\'' +
                ", gcid='" + gcid + '\'' +
                ", ext='" + ext + '\'' +
                ", inputSource=" + inputSource +
                ", fileName='" + fileName + '\'' +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", totalLength=" + totalLength +
                ", skipRapid=" + skipRapid +
                ", transferedListener=" + transferedListener +
                ", setPublic=" + setPublic +
                '}';
    }
}
