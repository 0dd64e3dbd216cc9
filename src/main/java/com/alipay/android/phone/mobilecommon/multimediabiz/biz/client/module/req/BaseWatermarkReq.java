/*
 * Immutable request fields shared by watermark requests: the file ids string and the zoom string,
 * set once in the constructor and only read afterwards.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

/**
 * 水印请求的公共字段：文件id和缩放参数
 */
public class BaseWatermarkReq extends BaseReq {

    private final String fileIds;
    private final String zoom;

    public BaseWatermarkReq(String fileIds, String zoom) {
        this.fileIds = fileIds;
        this.zoom = zoom;
    }

    public final String getFileIds() {
        return fileIds;
    }

    public final String getZoom() {
        return zoom;
    }
}
