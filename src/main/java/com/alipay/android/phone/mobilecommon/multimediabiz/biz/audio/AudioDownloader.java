/*
 * Fetches voice files by cloud id and uploads local ones. downloadAudio reuses a cached copy when
 * the store has one. Otherwise it downloads with MediaClient into the cache path or a caller-given
 * path, and reports progress through DownloadCallback. handleDownloadedAudio queues a cache write
 * on a single background thread, skipping files that came from cache. uploadAudio blocks on a
 * latch until UploadCallback finishes or 60 s pass, then copies the cloud id on success.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.MediaCacheManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.MediaClient;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.MediaApiConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.FileIdReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 语音下载：按云端id下载到缓存，已缓存且未过期时直接使用缓存文件；另可同步上传本地语音文件
 */
public class AudioDownloader {
    private static final Logger logger = Logger.getLogger("AudioDownloader");
    private static final int UPLOAD_TIMEOUT_SECONDS = 60;

    /**
     * Set just before onDownloadStart so the callback can time the transfer.
     */
    long downloadStartNanos;

    private final MediaClient client = new MediaApiConfig().createClient();
    /**
     * A single thread runs cache writes one at a time, off the caller's thread.
     */
    private final ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();

    /**
     * 下载语音(同步)，返回码0为成功，语音的本地路径在audioInfo的savePath
     */
    public final APAudioDownloadRsp downloadAudio(APAudioInfo audioInfo) {
        APAudioDownloadRsp rsp = new APAudioDownloadRsp();
        DownloadCallback callback = new DownloadCallback(this, rsp, System.currentTimeMillis(),
                AudioRecordWorker.hasNetwork());
        MediaCacheManager.CacheStore store = MediaCacheManager.getInstance().getCacheStore();
        boolean fromCache = store.hasCache(audioInfo.getCloudId());
        // A cached file always uses the cache path, and an empty savePath falls back to it too.
        // Otherwise the caller's path is kept and written to.
        if (fromCache || TextUtils.isEmpty(audioInfo.getSavePath())) {
            audioInfo.setSavePath(store.getCachePath(audioInfo.getCloudId()));
        }
        // The flag is stored in the extras so handleDownloadedAudio can skip re-caching.
        audioInfo.getExtra().putBoolean("fromCache", fromCache);
        downloadStartNanos = System.nanoTime();
        callback.onDownloadStart(audioInfo);
        // A cache hit reports start and finish right away and returns rsp unchanged.
        if (fromCache) {
            callback.onDownloadFinished(audioInfo);
            return rsp;
        }
        ClientResponse response = client.download(new FileIdReq(audioInfo.getCloudId()),
                new File(audioInfo.getSavePath()), audioInfo.isHttps(), null);
        // On failure the client's code and message are copied into rsp before the error callback.
        if (response.isSuccess()) {
            callback.onDownloadFinished(audioInfo);
        } else {
            rsp.setRetCode(response.getCode());
            rsp.setMsg(response.getMessage());
            callback.onDownloadError(audioInfo, rsp);
        }
        return rsp;
    }

    /**
     * 下载的语音记入缓存；取自缓存的不再记
     */
    final void handleDownloadedAudio(APAudioInfo audioInfo) {
        // Only fresh downloads are cached; a missing flag reads as false and is cached.
        if (!audioInfo.getExtra().getBoolean("fromCache")) {
            cacheExecutor.execute(new CacheWriteTask(this, audioInfo));
        }
    }

    /**
     * 同步上传本地语音文件，成功时把云端id写入audioInfo
     */
    public final APFileUploadRsp uploadAudio(APAudioInfo audioInfo) {
        MultimediaFileService fileService = (MultimediaFileService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(MultimediaFileService.class.getName());
        APFileReq req = new APFileReq();
        req.setSavePath(audioInfo.getSavePath());
        APFileUploadRsp rsp = new APFileUploadRsp();
        // UploadCallback receives the latch and rsp; the wait below ends when the latch is counted
        // down.
        CountDownLatch latch = new CountDownLatch(1);
        fileService.upLoad(req, new UploadCallback(this, latch, rsp), audioInfo.getBizType());
        try {
            // A timeout sets only the message; the return code stays as it was, and the upload may
            // still finish later.
            if (!latch.await(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                rsp.setMsg("upload timeout");
            }
        } catch (InterruptedException e) {
            logger.error(e, "upload interrupted");
            rsp.setMsg("upload interrupted");
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
        // The cloud id is copied only with return code 0 and a file request present, so a
        // timed-out upload leaves the id unchanged.
        if (rsp.getRetCode() == 0 && rsp.getFileReq() != null) {
            audioInfo.setCloudId(rsp.getFileReq().getCloudId());
        }
        return rsp;
    }

    /**
     * Logs one download event with every value turned into a string extra parameter.
     */
    static void reportDownload(int result, int subCode, long size, String cloudId, String businessId,
                               String ext, boolean https) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("MMAudioDownload");
        behavor.addExtParam("result", String.valueOf(result));
        behavor.addExtParam("subCode", String.valueOf(subCode));
        behavor.addExtParam("size", String.valueOf(size));
        behavor.addExtParam("id", cloudId);
        behavor.addExtParam("biz", businessId);
        behavor.addExtParam("ext", ext);
        behavor.addExtParam("https", String.valueOf(https));
        LoggerFactory.getBehavorLogger().event(null, behavor);
    }
}
