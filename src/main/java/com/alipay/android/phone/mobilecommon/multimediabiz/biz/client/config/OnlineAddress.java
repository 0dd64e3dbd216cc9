/*
 * Sets the online upload, download and API hosts on the host fields inherited from ServerAddress.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

/**
 * 线上环境
 *
 */
public final class OnlineAddress extends ServerAddress {

    public OnlineAddress() {
        super();
        uploadHost = "up.media.example";
        downloadHost = "dl-cdn.media.example";
        apiHost = "api.media.example";
    }

}
