/*
 * Builds signed requests: the parameters become a key-sorted JSON body, and the headers carry the
 * app ID, a millisecond timestamp and a signature over them.
 */
package com.torderix.sdk.core.client;

import com.google.gson.Gson;
import com.torderix.common.util.DigestUtil;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.sdk.core.util.tuple.Result;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求体与签名头
 */
public class BaseRequest {

    /**
     * 参数编码为JSON请求体，空值不上送
     */
    protected static String encodeParams(Map<String, String> params) {
        // A TreeMap sorts the keys, so the same parameters always give the same body string, which
        // matters because the signature covers it; for example {b=2, a=1, c=null} becomes
        // {"a":"1","b":"2"}.
        Map<String, String> body = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.put(e.getKey(), e.getValue());
            }
        }
        return new Gson().toJson(body);
    }

    /**
     * appid、timestamp 与 sign=md5(appid + timestamp + body + key) 三个请求头
     */
    @SuppressWarnings("unchecked")
    protected static Result<String, String>[] signHeaders(String body, String key) {
        String appId = DefaultValues.getAppId();
        // The timestamp is read once and used both in the header and in the hash, so the two
        // always match.
        String timestamp = "" + System.currentTimeMillis();
        return new Result[]{
                new Result<>("appid", appId),
                new Result<>("timestamp", timestamp),
                new Result<>("sign", DigestUtil.md5(appId + timestamp + body + key))};
    }

    /**
     * 以终端密钥签名
     */
    protected static Result<String, String>[] signHeaders(String body) {
        // Uses the terminal key from core storage as the secret appended before hashing.
        return signHeaders(body, DefaultValues.getTerminalKey());
    }

    /**
     * 会话授权：宿主后台对授权串的签名及签名类型随请求头上送
     */
    @SuppressWarnings("unchecked")
    protected static Result<String, String>[] signHeaders(String authStr, String signature, String appId) {
        return new Result[]{
                new Result<>("appid", appId),
                new Result<>("timestamp", "" + System.currentTimeMillis()),
                new Result<>("sign", signature)};
    }
}
