/*
 * The "uploadFile" request, run on the URGENT executor. It builds a multipart body: one text part
 * per formData field, then the file part under name, read from data or, when data is null, from
 * filePath. It sends this as a chunked POST with the page's headers. The page then gets the HTTP
 * status and the reply body, or error 12 on any IOException. The finally block always disconnects
 * and posts UploadDismissRunnable2 to the main thread, whether or not the upload succeeded.
 */
package com.alipay.mobile.nebulabiz;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.FormBodyPart;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.MultipartEntity;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content.InputStreamContent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulabiz.mpaas.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The multipart post of H5UploadPlugin's "uploadFile", run on a background thread: the page gets
 * the server's status and reply, or the error; then the progress dialog closes.
 */
final class SafeNoteRunnable implements Runnable {

    final String filePath;
    final String url;
    final JSONObject formData;
    final JSONObject header;
    final H5BridgeContext bridgeContext;
    /**
     * Image bytes loaded by the image service. When present they are sent instead of reading
     * filePath.
     */
    final byte[] data;
    final String name;
    final String fileName;

    /**
     * Set by H5UploadPlugin before the task runs. It is null when there was no screen to show a
     * dialog on.
     */
    Dialog dialog;

    SafeNoteRunnable(String filePath, String url, JSONObject formData, JSONObject header, H5BridgeContext bridgeContext, byte[] data, String name, String fileName) {
        this.filePath = filePath;
        this.url = url;
        this.formData = formData;
        this.header = header;
        this.bridgeContext = bridgeContext;
        this.data = data;
        this.name = name;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            List<FormBodyPart> parts = new ArrayList<FormBodyPart>();
            if (formData != null) {
                for (Map.Entry<String, Object> field : formData.entrySet()) {
                    // Each value becomes text through String.valueOf and is encoded as UTF-8. The
                    // part length is the byte count, so "é" counts as 2, not 1.
                    byte[] value = String.valueOf(field.getValue()).getBytes("UTF-8");
                    parts.add(new FormBodyPart(field.getKey(), new InputStreamContent(new ByteArrayInputStream(value), null, value.length, null)));
                }
            }
            // A missing or unreadable file throws FileNotFoundException, an IOException, so the
            // page gets the network error.
            InputStream file = data != null ? new ByteArrayInputStream(data) : new FileInputStream(filePath);
            long length = data != null ? data.length : new File(filePath).length();
            // The file part comes after every form field. It uses the page's field name and the
            // path's last segment as its file name.
            parts.add(new FormBodyPart(name, new InputStreamContent(file, fileName, length, null)));
            MultipartEntity entity = new MultipartEntity(parts);

            URLConnection connection = new URL(url).openConnection();
            // A URL whose scheme has no HTTP connection, such as file:, becomes an IOException
            // here. https passes, because its connection is an HttpURLConnection.
            if (!(connection instanceof HttpURLConnection)) {
                throw new IOException("unsupported url scheme");
            }
            conn = (HttpURLConnection) connection;
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Chunked streaming with the default chunk size, so the body is sent without computing
            // its total length first.
            conn.setChunkedStreamingMode(0);
            if (header != null) {
                for (Map.Entry<String, Object> field : header.entrySet()) {
                    conn.setRequestProperty(field.getKey(), String.valueOf(field.getValue()));
                }
            }
            // Set after the page's headers, so any Content-Type the page gave is replaced by the
            // multipart one that carries the boundary.
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();

            int statusCode = conn.getResponseCode();
            // Status codes of 400 and above are read from the error stream, which can be null. The
            // loop's null check then leaves the reply empty.
            InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            JSONObject result = new JSONObject();
            result.put("statusCode", statusCode);
            // The reply is decoded as UTF-8, whatever charset the server declares.
            result.put("data", reply.toString("UTF-8"));
            bridgeContext.sendBridgeResult(result);
        } catch (IOException e) {
            H5Log.e(H5UploadPlugin.TAG, "uploadFile " + url, e);
            H5UploadPlugin.sendError(bridgeContext, 12, NebulaBiz.getResources().getString(R.string.networkbusi));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Runs on success and on failure alike, posted to the main looper so it runs on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new UploadDismissRunnable2(this));
        }
    }
}
