/*
 * Bundles a notification's type, code, message and optional data for the web page; none of its
 * fields has an accessor.
 */
package com.torderix.yisdk.webview.common.entity;

/**
 * 发给H5的通知：type 为通知类型，code 为结果码，msg 为描述，data 为附带的JSON
 */
public class NoticeH5Result {
    private String type;
    private String code;
    private String msg;
    private String data;

    public NoticeH5Result(String type, String code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Delegates to the three-argument constructor; calling that one directly leaves data null.
     */
    public NoticeH5Result(String type, String code, String msg, String data) {
        this(type, code, msg);
        this.data = data;
    }
}
