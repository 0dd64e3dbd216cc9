/*
 * Sets the pre-release upload, download and API hosts on the host fields inherited from
 * ServerAddress.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

/**
 * 预发环境
 *
 */
public final class PreReleaseAddress extends ServerAddress {

    public PreReleaseAddress() {
        super();
        uploadHost = "up-prepub.media.example";
        downloadHost = "dl-prepub.media.example";
        apiHost = "api-prepub.media.example";
    }

}
