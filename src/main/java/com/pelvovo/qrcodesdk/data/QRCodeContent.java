/*
 * Immutable pair of the code text and its expiry.
 */
package com.pelvovo.qrcodesdk.data;

/**
 * 二维码内容及其失效时间（服务器时间，秒）
 */
public class QRCodeContent {
    private String content;
    /**
     * A boxed Long, so it may be null when no expiry is given.
     */
    private Long timeInvalid;

    public QRCodeContent(String content, Long timeInvalid) {
        this.content = content;
        this.timeInvalid = timeInvalid;
    }

    public String getContent() {
        return content;
    }

    public Long getTimeInvalid() {
        return timeInvalid;
    }
}
