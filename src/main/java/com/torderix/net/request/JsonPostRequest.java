/*
 * Builds Volley POST requests with a JSON string body and turns each JSON response into an
 * instance of a class the caller names. The static create logs the URL and body, converts the
 * header pairs into a map, and sets a retry policy before returning the request for a queue. When
 * Volley delivers the response, parseNetworkResponse decodes the bytes with the response charset
 * and hands the text to SdkConstants.crypto for conversion, while getHeaders supplies the stored
 * map on each send.
 */
package com.torderix.net.request;

import com.torderix.sdk.core.SdkConstants;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonRequest;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.tuple.Result;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonPostRequest<T> extends JsonRequest<T> {

    private final Class<T> responseClass;
    private Map<String, String> headers;

    private JsonPostRequest(String url, Class<T> clazz, Map<String, String> heads, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method code 1 is Volley's POST.
        super(1, url, requestBody, listener, errorListener);
        this.responseClass = clazz;
        this.headers = heads;
    }

    public final static <R> Request<R> create(String url, Class<R> responseClazz, Result<String, String>[] heads, String body, Response.Listener<R> listener, Response.ErrorListener errorListener) {
        SdkUtils.logDebug("-------->>>: " + url);
        SdkUtils.logDebug("reqestBody: " + body);
        SdkUtils.logDebug("");

        Map<String, String> headers = buildHeaders(heads);
        Request<R> req = new JsonPostRequest(url, responseClazz, headers, body, listener, errorListener);
        // Ten-second first timeout, at most two retries, and multiplier 1, so Volley doubles the
        // timeout on each retry: 10 s, 20 s, then 40 s.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1f));
        return req;
    }

    /**
     * A null array and null entries are skipped, and a repeated key keeps its last value. The
     * result is never null; it is an empty map when no pairs are given.
     */
    private static Map<String, String> buildHeaders(Result<String, String>[] heads) {
        Map<String, String> headers = new HashMap<>();
        if (!EmptyUtils.isNull(heads) && heads.length > 0) {
            for (int i = 0; i < heads.length; i++) {
                if (!EmptyUtils.isNull(heads[i])) {
                    headers.put(heads[i].first, heads[i].second);
                    SdkUtils.logDebug(String.format("head->[  %s  :  %s  ]", heads[i].first, heads[i].second));
                }
            }
            SdkUtils.logDebug("");
        }
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        // Only encoding and JSON syntax failures become a ParseError; other exceptions from the
        // conversion leave this method.
        try {

            String jsonString = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            SdkUtils.logDebug("<<<--------: " + jsonString);
            T obj = SdkConstants.crypto.fromJson(jsonString, responseClass);
            result = Response.success(obj, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers == null ? super.getHeaders() : headers;
    }
}
