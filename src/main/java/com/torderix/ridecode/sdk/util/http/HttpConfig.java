/*
 * Carries network and logging options set through a fluent Builder; unset fields keep the Java
 * defaults of null, false and 0.
 */
package com.torderix.ridecode.sdk.util.http;

import android.content.Context;

import com.torderix.ridecode.sdk.util.http.converter.JsonConverter;
import com.torderix.ridecode.sdk.util.http.interceptor.LogInterceptor;

/**
 * 网络与日志配置
 */
public class HttpConfig {
    /**
     * These fields are package-private so HttpClient in the same package can read them directly.
     */
    LogInterceptor interceptor;
    boolean logEnabled;
    String deviceId;
    JsonConverter converter;
    int retryCount;
    boolean debug;

    public static class Builder {
        /**
         * There is one instance per Builder and build returns that same object each time, so
         * setters called after build still change configs already handed out.
         */
        private final HttpConfig config = new HttpConfig();

        public Builder(Context context) {
        }

        public Builder addInterceptor(LogInterceptor interceptor) {
            config.interceptor = interceptor;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setConverter(JsonConverter converter) {
            config.converter = converter;
            return this;
        }

        /**
         * There is no range check, so a negative count is stored as given.
         */
        public Builder setRetryCount(int retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
