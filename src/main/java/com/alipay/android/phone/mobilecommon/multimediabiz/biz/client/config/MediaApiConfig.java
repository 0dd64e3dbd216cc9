/*
 * Builds MediaClient instances pointed at the server address of the chosen environment, ONLINE by
 * default.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.MediaClient;

/**
 * 多媒体服务端的客户端配置：环境决定服务端地址
 *
 */
public final class MediaApiConfig extends ApiConfig<MediaClient> {

    private final Env env;

    public MediaApiConfig() {
        this(Env.ONLINE);
    }

    public MediaApiConfig(Env env) {
        this.env = env;
    }

    @Override
    public final MediaClient createClient() {
        // Same as createClient(true), so clients built this way apply the configured per-request
        // timeouts.
        return createClient(true);
    }

    /**
     * needDefaultSetting: 每个请求带上配置的超时
     */
    @Override
    public final MediaClient createClient(boolean needDefaultSetting) {
        return new MediaClient(this, env.getServerAddress(), needDefaultSetting);
    }
}
