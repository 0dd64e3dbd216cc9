/*
 * Sets the new-online upload and API hosts, while the download host is the same one OnlineAddress
 * uses.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

/**
 * 新上线环境
 *
 */
public final class NewOnlineAddress extends ServerAddress {

    public NewOnlineAddress() {
        super();
        uploadHost = "up-new.media.example";
        downloadHost = "dl-cdn.media.example";
        apiHost = "api-new.media.example";
    }

}
