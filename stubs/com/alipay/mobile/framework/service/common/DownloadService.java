package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the mPaaS download service (registered through the framework's meta-info): an HTTP
 * GET of the request's url into its path, on a background thread, told to the request's callback
 * (start, progress, done with the status, failure, or cancellation through the returned Future).
 */
public class DownloadService {
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public Future addDownload(final DownloadRequest request) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
    }

    private void download(DownloadRequest request) {
        TransportCallback callback = request.getTransportCallback();
        if (callback != null) {
            callback.onPreExecute(request);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                if (callback != null) {
                    callback.onFailed(request, code, connection.getResponseMessage());
                }
                return;
            }
            long length = connection.getContentLength();
            File file = new File(request.getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null && length > 0) {
                        callback.onProgressUpdate(request, (double) done / length);
                    }
                }
            }
            if (callback != null) {
                callback.onPostExecute(request, new Response(code));
            }
        } catch (InterruptedIOException e) {
            if (callback != null) {
                callback.onCancelled(request);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailed(request, -1, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
