package com.app.shanghai.metro.utils;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.api.ApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the picked images to the picture store ("oss/upload" beside the app's server) with the
 * temporary credentials the server handed out (the file name signed with the secret), on a thread of its own, and hands the stored file
 * names to the callback (an empty list when an upload failed).
 */
public class UploadImageUtils {

    public interface Callback {
        void onUploaded(List<String> fileNames);
    }

    /** HMAC-SHA1 of the file name under the secret, in Base64. */
    private static String sign(String secret, String fileName) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(fileName.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public UploadImageUtils(Context context, String accessKeyId, String accessKeySecret, String securityToken,
                            ArrayList<ImageItem> images, Callback callback) {
        new Thread(() -> {
            List<String> names = new ArrayList<>();
            try {
                for (ImageItem image : images) {
                    File file = new File(image.path);
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                            .build();
                    Request request = new Request.Builder().url(ApiService.getBaseUrl() + "oss/upload")
                            .header("Authorization", "OSS " + accessKeyId + ":" + sign(accessKeySecret, file.getName()))
                            .header("x-oss-security-token", securityToken)
                            .post(body).build();
                    try (Response response = ApiService.getHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IllegalStateException("upload " + file + ": " + response.code());
                        }
                        names.add(JSON.parseObject(response.body().string()).getString("fileName"));
                    }
                }
            } catch (Exception e) {
                LogUtil.e("UploadImageUtils", e.toString());
                names.clear();
            }
            callback.onUploaded(names);
        }, "UploadImage").start();
    }
}
