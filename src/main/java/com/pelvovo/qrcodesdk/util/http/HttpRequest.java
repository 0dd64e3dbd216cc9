/*
 * Builds one POST request fluently: a url, any number of param calls collected into a JSON object,
 * and a callback, after which execute sends it through the shared OkHttp client held by QRCode.
 * The content type and the JSON keys for the result code, data and message all come from the
 * QRCode instance. A callback must be set before execute, since every path shown calls it. A
 * result code of 0 leads to onSuccess with the data object; every other outcome leads to
 * onFailure.
 */
package com.pelvovo.qrcodesdk.util.http;

import com.pelvovo.qrcodesdk.QRCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器发送请求：参数以 json 提交（POST），应答中的结果码为 0 时把数据对象交给回调，
 * 否则交出结果码和信息。网络失败的结果码为 -1。回调在网络线程上执行
 */
public class HttpRequest {

    public interface RequestCallback {
        void onFailure(int code, String msg);

        void onSuccess(Object jsonObjectData);
    }

    private final QRCode qrCode;
    private String url;
    private final JSONObject params = new JSONObject();
    private RequestCallback callback;

    public HttpRequest(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A JSONException, for example from a NaN number, drops only this parameter. The same name
     * given twice keeps the later value.
     */
    public HttpRequest param(String name, Object value) {
        try {
            params.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HttpRequest callback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        Request request;
        try {
            // A URL that OkHttp cannot parse throws IllegalArgumentException, which is reported as
            // -1 before any network call.
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse(qrCode.getContentType()), params.toString()))
                    .build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, e.getMessage());
            return;
        }
        QRCode.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread, so callers must switch threads before touching the UI.
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check; string() consumes it, so it can be
                // read only once.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    callback.onFailure(-1, "HTTP " + response.code());
                    return;
                }
                JSONObject result;
                try {
                    result = new JSONObject(body);
                } catch (JSONException e) {
                    callback.onFailure(-1, e.getMessage());
                    return;
                }
                // A missing or non-numeric code becomes -1, the same code as a network failure.
                int code = result.optInt(qrCode.getCodeKey(), -1);
                if (code == 0) {
                    JSONObject data = result.optJSONObject(qrCode.getDataKey());
                    // A missing or non-object data field still succeeds, with an empty object.
                    callback.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    // A missing message field gives the empty string from optString.
                    callback.onFailure(code, result.optString(qrCode.getMessageKey()));
                }
            }
        });
    }
}
