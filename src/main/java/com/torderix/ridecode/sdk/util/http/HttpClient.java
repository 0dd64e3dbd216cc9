/*
 * Keeps the latest HttpConfig in a static field and applies its log switch; a null config throws
 * when logEnabled is read.
 */
package com.torderix.ridecode.sdk.util.http;

import com.torderix.sdk.core.util.log.LogWriter;

public class HttpClient {
    private static HttpConfig config;

    /**
     * 保存配置；日志文件按配置打开或关闭
     */
    public static void init(HttpConfig httpConfig) {
        config = httpConfig;
        LogWriter.setEnabled(httpConfig.logEnabled);
    }
}
