/*
 * Carries the file ids to fetch, plus an optional source, a byte range and HTTPS and force-URL
 * switches that both start false.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

/**
 * 下载文件Req
 */
public final class DownloadUrlReq extends BaseReq {

    private String source;
    private String mode = "default";
    private String range;
    private boolean https = false;
    private boolean forceUrl = false;

    private String fileIds;

    /**
     * fileIds is one String stored unchanged, with no null or empty check here.
     */
    public DownloadUrlReq(String fileIds) {
        this.fileIds = fileIds;
    }

    public final String getRange() {
        return range;
    }

    /**
     * The range is stored as raw text, and its format is not checked here.
     */
    public final void setRange(String range) {
        this.range = range;
    }

    /*=========================================== get-set ===========================================*/
    public final String getFileIds() {
        return fileIds;
    }

    public final String getSource() {
        return source;
    }

    /**
     * 设置 source
     */
    public final void setSource(String source) {
        // The value is stored as given, null included.
        this.source = source;
    }

    public final boolean isHttps() {
        return https;
    }

    public final void setHttps(boolean https) {
        this.https = https;
    }

    public final boolean isForceUrl() {
        return forceUrl;
    }

    public final void setForceUrl(boolean forceUrl) {
        this.forceUrl = forceUrl;
    }
}
