package com.torderix.ridecode.sdk.util.http.interceptor;

/**
 * 调试模式下记录请求与应答（由 JsonPostRequest 的调试日志完成）
 */
public class LogInterceptor {
}
