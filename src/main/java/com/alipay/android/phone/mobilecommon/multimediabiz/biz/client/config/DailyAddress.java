/*
 * Fills the three host fields inherited from ServerAddress with the daily environment's upload,
 * download and API hosts.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

/**
 * 日常环境
 *
 */
public final class DailyAddress extends ServerAddress {

    public DailyAddress() {
        super();
        uploadHost = "up-daily.media.example";
        downloadHost = "dl-daily.media.example";
        apiHost = "api-daily.media.example";
    }

}
