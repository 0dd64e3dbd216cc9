package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageRetMsg;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.BitmapCache;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.BitmapCacheKey;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.CacheConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.MediaClient;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.MediaApiConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.FileIdReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the multimedia bundle's image service (registered in the framework under this
 * class's name): loads an image from a URL, a local path or a cloud id (through the media-server
 * client) on a background thread, keeps it in the bitmap cache, and shows it on the main thread in
 * an ImageView, through a displayer, or after a plugin has processed it.
 */
public class MultimediaImageService {
    private static final String TAG = "MultimediaImageService";
    private static final Logger logger = Logger.getLogger(TAG);

    private final MediaClient client = new MediaApiConfig().createClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadImage(APImageLoadRequest request) {
        load(request.path, null, null, request.displayer, request.callback, null);
    }

    /** Shows defaultDrawable at once (it stays when the path is empty or the load fails). */
    public void loadImage(String path, ImageView imageView, Drawable defaultDrawable, String business) {
        if (imageView != null && defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        }
        if (!TextUtils.isEmpty(path)) {
            load(path, imageView, business, null, null, null);
        }
    }

    public void loadImage(String path, ImageView imageView, ImageWorkerPlugin plugin) {
        load(path, imageView, null, null, null, plugin);
    }

    private void load(final String path, final ImageView imageView, final String business,
                      final APDisplayer displayer, final APImageDownLoadCallback callback,
                      final ImageWorkerPlugin plugin) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final APImageDownloadRsp rsp = new APImageDownloadRsp();
                try {
                    BitmapCacheKey key = new BitmapCacheKey(path);
                    Bitmap bitmap = BitmapCache.getInstance().get(key);
                    if (bitmap == null) {
                        byte[] data = fetch(path);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap == null) {
                            throw new IOException("not an image: " + path);
                        }
                        BitmapCache.getInstance().put(key, bitmap, data, business, 0, TAG);
                        rsp.imageData = data;
                    } else {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        rsp.imageData = out.toByteArray();
                    }
                    if (plugin != null) {
                        bitmap = plugin.process(new APMultimediaTaskModel(APMultimediaTaskModel.TYPE_DOWNLOAD, path,
                                null, business), bitmap);
                    }
                    rsp.setRetmsg(new APImageRetMsg(0, "ok"));
                    final Bitmap shown = bitmap;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (shown != null) {
                                Drawable drawable = new BitmapDrawable(AppUtils.getApplicationContext().getResources(), shown);
                                if (displayer != null) {
                                    displayer.display(imageView, drawable, path);
                                } else if (imageView != null) {
                                    imageView.setImageDrawable(drawable);
                                }
                            }
                            if (callback != null) {
                                callback.onSucc(rsp);
                            }
                        }
                    });
                } catch (final Exception e) {
                    logger.error(e, "load image error: %s", path);
                    rsp.setRetmsg(new APImageRetMsg(-1, String.valueOf(e.getMessage())));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(rsp, e);
                            }
                        }
                    });
                }
            }
        });
    }

    private byte[] fetch(String path) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("http " + conn.getResponseCode() + ": " + path);
                }
                return read(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        }
        File file = new File(path);
        if (file.isFile()) {
            return read(new FileInputStream(file));
        }
        File temp = File.createTempFile("image", ".tmp", CacheConfig.getCacheDir());
        try {
            ClientResponse response = client.download(new FileIdReq(path), temp, false, null);
            if (!response.isSuccess()) {
                throw new IOException(response.getCode() + ": " + response.getMessage());
            }
            return read(new FileInputStream(temp));
        } finally {
            temp.delete();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
