package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ApiConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io.TransferredListener;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.BaseReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.BaseUpReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.FileIdReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.netdet.NetDetect;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util.ClientErrorCodes;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.FormBodyPart;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.MultipartEntity;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content.InputStreamContent;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Stand-in for the media-server client of the multimedia bundle: uploads a file or a stream as
 * multipart/form-data (POST /file/upload, answered with {code, msg, data: {id}}) and downloads a
 * file by its id (GET /file/download?fileid=) over Apache HttpClient, to the hosts of a
 * ServerAddress. A request that does not get through starts a network detection of its host.
 */
public class MediaClient {
    private static final Logger logger = Logger.getLogger("MediaClient");

    private final ApiConfig<?> config;
    private final ServerAddress address;
    private final boolean defaultSetting;

    public MediaClient(ApiConfig<?> config, ServerAddress address, boolean defaultSetting) {
        this.config = config;
        this.address = address;
        this.defaultSetting = defaultSetting;
    }

    /** Uploads a FileUpReq's file or a StreamUpReq's stream, read to its end; the answer holds the new id. */
    public ClientResponse upload(BaseUpReq<?> req) {
        String host = address.getUploadHost();
        try {
            Object source = req.getInputSource();
            InputStream in = source instanceof File ? new FileInputStream((File) source) : (InputStream) source;
            HttpPost post = new HttpPost(url(false, host, "/file/upload", req.getExt() == null ? "" : "&ext=" + encode(req.getExt())));
            post.setEntity(new MultipartEntity(Collections.singletonList(new FormBodyPart("file",
                    new InputStreamContent(in, req.getFileName(), req.getTotalLength(), req.getTransferListener())))));
            return execute(req, post, host, null, null);
        } catch (IOException e) {
            return failed(host, e);
        }
    }

    /** Downloads the file of the request's id into dest. */
    public ClientResponse download(FileIdReq req, File dest, boolean https, TransferredListener listener) {
        String host = address.getDownloadHost();
        try {
            HttpGet get = new HttpGet(url(https, host, "/file/download", "&fileid=" + encode(req.getFileId())));
            return execute(req, get, host, dest, listener);
        } catch (IOException e) {
            return failed(host, e);
        }
    }

    private String url(boolean https, String host, String path, String query) throws IOException {
        return (https ? "https://" : "http://") + host + path + "?appkey=" + encode(config.getAppKey())
                + "&acl=" + encode(config.getAccessControl()) + "&uid=" + encode(config.getUserId()) + query;
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private ClientResponse execute(BaseReq req, HttpRequestBase request, String host, File dest,
                                   TransferredListener listener) {
        if (defaultSetting) {
            int timeout = config.getTimeoutSeconds() * 1000;
            req.addParam(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
            req.addParam(CoreConnectionPNames.SO_TIMEOUT, timeout);
        }
        req.addParam(CoreProtocolPNames.USE_EXPECT_CONTINUE, Boolean.FALSE);
        req.setRequest(request);
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (status != 200) {
                return new ClientResponse(status, entity == null ? "" : EntityUtils.toString(entity, "UTF-8"));
            }
            if (dest != null) {
                save(entity, dest, listener);
                return new ClientResponse(ClientErrorCodes.SUCCESS, "ok");
            }
            JSONObject json = JSON.parseObject(EntityUtils.toString(entity, "UTF-8"));
            ClientResponse result = new ClientResponse(json.getIntValue("code"), json.getString("msg"));
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                result.setFileId(data.getString("id"));
            }
            return result;
        } catch (IOException e) {
            return failed(host, e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    private static void save(HttpEntity entity, File dest, TransferredListener listener) throws IOException {
        File dir = dest.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long total = entity.getContentLength();
        InputStream in = entity.getContent();
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onTransferred(done, total);
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private static ClientResponse failed(String host, IOException e) {
        logger.error(e, "request to %s failed", host);
        NetDetect.detect(host);
        return new ClientResponse(ClientErrorCodes.NETWORK_ERROR, String.valueOf(e));
    }
}
