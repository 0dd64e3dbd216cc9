package com.torderix.ridecode.sdk.util.http.converter;

/**
 * 应答按JSON解析（由 JsonPostRequest 完成）
 */
public class JsonConverter {
}
