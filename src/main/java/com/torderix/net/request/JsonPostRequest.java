package com.torderix.net.request;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.network.DefaultRetryPolicy;
import com.torderix.sdk.core.network.NetworkResponse;
import com.torderix.sdk.core.network.ParseError;
import com.torderix.sdk.core.network.Response2;
import com.torderix.sdk.core.network.SignedRequest;
import com.torderix.sdk.core.network.toolbox.JsonRequest;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.data.Result;
import com.torderix.sdk.core.util.json.JsonSyntaxError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST request whose JSON response is parsed into responseClass. Instances come only from create,
 * since the constructor is private.
 */
public class JsonPostRequest<T> extends JsonRequest<T> {

    private final Class<T> responseClass;
    private Map<String, String> headers;

    private JsonPostRequest(String url, Class<T> clazz, Map<String, String> heads, String requestBody, Response2.Listener<T> listener, Response2.ErrorListener errorListener) {
        super(1, url, requestBody, listener, errorListener);
        this.responseClass = clazz;
        this.headers = heads;
    }

    public final static <R> SignedRequest<R> create(String url, Class<R> responseClazz, Result<String, String>[] heads, String body, Response2.Listener<R> listener, Response2.ErrorListener errorListener) {
        SdkUtils.logDebug("-------->>>: " + url);
        SdkUtils.logDebug("reqestBody: " + body);
        SdkUtils.logDebug("");

        Map<String, String> headers = buildHeaders(heads);
        SignedRequest<R> req = new JsonPostRequest(url, responseClazz, headers, body, listener, errorListener);
        // Volley-style policy: 10000 ms timeout, 2 retries and multiplier 1. Each of up to three
        // attempts gets the same 10000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1f));
        return req;
    }

    /**
     * A null array or null entries are skipped, and a repeated key keeps its last value. Always
     * returns a new map, which is empty when nothing usable is given.
     */
    private static Map<String, String> buildHeaders(Result<String, String>[] heads) {
        Map<String, String> headers = new HashMap<>();
        if (!EmptyUtils.isNull(heads) && heads.length > 0) {
            for (int i = 0; i < heads.length; i++) {
                if (!EmptyUtils.isNull(heads[i])) {
                    headers.put(heads[i].key, heads[i].value);
                    SdkUtils.logDebug(String.format("head->[  %s  :  %s  ]", heads[i].key, heads[i].value));
                }
            }
            SdkUtils.logDebug("");
        }
        return headers;
    }

    @Override
    protected Response2<T> parseNetworkResponse(NetworkResponse response) {
        Response2<T> result;
        try {

            // The charset is taken from the response headers.
            String jsonString = new String(response.data, com.torderix.sdk.core.network.toolbox.HttpHeaderParser.parseCharset(response.headers));
            SdkUtils.logDebug("<<<--------: " + jsonString);
            T obj = SdkConstants.crypto.fromJson(jsonString, responseClass);
            result = Response2.success(obj, com.torderix.sdk.core.network.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response2.error(new ParseError(e));
        } catch (JsonSyntaxError e) {
            result = Response2.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers == null ? super.getHeaders() : headers;
    }
}
