/*
 * Holds the upload, download and API hosts, each of which the multimedia.server system property
 * overrides when it is set and non-empty.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

import android.text.TextUtils;

/**
 * 服务端地址：上传、下载和API的host
 *
 */
public class ServerAddress {

    /**
     * 设置项：指定时所有请求都发往该地址(host:port)，运行和测试时指向本机的服务端
     */
    public static final String SERVER_SETTING = "multimedia.server";

    protected String uploadHost;
    protected String downloadHost;
    protected String apiHost;

    public ServerAddress() {
    }

    public final String getUploadHost() {
        return host(uploadHost);
    }

    public final String getDownloadHost() {
        return host(downloadHost);
    }

    public final String getApiHost() {
        return host(apiHost);
    }

    /**
     * The property is read on every call, so setting or clearing it takes effect on the next
     * getter call; null or empty falls back to the field.
     */
    private static String host(String host) {
        String server = System.getProperty(SERVER_SETTING);
        return TextUtils.isEmpty(server) ? host : server;
    }
}
