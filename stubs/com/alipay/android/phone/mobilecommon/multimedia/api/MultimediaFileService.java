package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.MediaCacheManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.MediaClient;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.MediaApiConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.io.TransferredListener;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.FileIdReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.FileUpReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.file.valid.DefaultFilePathValidator;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.file.valid.FilePathValidator;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.config.MultiMediaTaskRepository;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the multimedia bundle's file service (registered in the framework under this
 * class's name): downloads a file by its cloud id (into the media cache when no path is given) and
 * uploads a local file (refused unless its path is valid), each on a background thread through
 * the media-server client, recording each as a task in the multimedia task database and reporting
 * to the caller's callback.
 */
public class MultimediaFileService {
    private static final Logger logger = Logger.getLogger("MultimediaFileService");

    private final MultiMediaTaskRepository taskRepository;
    private final MediaClient client = new MediaApiConfig().createClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final FilePathValidator pathValidator = new DefaultFilePathValidator();

    public MultimediaFileService(Context context) {
        this.taskRepository = new MultiMediaTaskRepository(context);
    }

    public MultiMediaTaskRepository getTaskRepository() {
        return taskRepository;
    }

    public APMultimediaTaskModel downLoad(final APFileReq req, final APFileDownCallback callback, String business) {
        if (TextUtils.isEmpty(req.getSavePath())) {
            req.setSavePath(MediaCacheManager.getInstance().getCacheStore().getCachePath(req.getCloudId()));
        }
        final APMultimediaTaskModel task = new APMultimediaTaskModel(APMultimediaTaskModel.TYPE_DOWNLOAD,
                req.getCloudId(), req.getSavePath(), business);
        saveTask(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart(task);
                ClientResponse response = client.download(new FileIdReq(req.getCloudId()), new File(req.getSavePath()),
                        false, new TransferredListener() {
                            @Override
                            public void onTransferred(long transferred, long total) {
                                callback.onDownloadProgress(task, percent(transferred, total), transferred, total);
                            }
                        });
                APFileDownloadRsp rsp = new APFileDownloadRsp();
                rsp.setFileReq(req);
                rsp.setRetCode(response.getCode());
                rsp.setMsg(response.getMessage());
                finishTask(task, response.isSuccess());
                if (response.isSuccess()) {
                    callback.onDownloadFinished(task, rsp);
                } else {
                    new File(req.getSavePath()).delete();
                    callback.onDownloadError(task, rsp);
                }
            }
        });
        return task;
    }

    public APMultimediaTaskModel upLoad(final APFileReq req, final APFileUploadCallback callback, String business) {
        final APMultimediaTaskModel task = new APMultimediaTaskModel(APMultimediaTaskModel.TYPE_UPLOAD, null,
                req.getSavePath(), business);
        saveTask(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onUploadStart(task);
                if (!pathValidator.isValid(req.getSavePath())) {
                    APFileUploadRsp rsp = new APFileUploadRsp();
                    rsp.setFileReq(req);
                    rsp.setMsg("invalid file: " + req.getSavePath());
                    finishTask(task, false);
                    callback.onUploadError(task, rsp);
                    return;
                }
                FileUpReq upReq = new FileUpReq(new File(req.getSavePath()));
                upReq.setTransferListener(new TransferredListener() {
                    @Override
                    public void onTransferred(long transferred, long total) {
                        callback.onUploadProgress(task, percent(transferred, total), transferred, total);
                    }
                });
                ClientResponse response = client.upload(upReq);
                APFileUploadRsp rsp = new APFileUploadRsp();
                rsp.setFileReq(req);
                rsp.setRetCode(response.getCode());
                rsp.setMsg(response.getMessage());
                if (response.isSuccess()) {
                    req.setCloudId(response.getFileId());
                    task.setCloudId(response.getFileId());
                }
                finishTask(task, response.isSuccess());
                if (response.isSuccess()) {
                    callback.onUploadFinished(task, rsp);
                } else {
                    callback.onUploadError(task, rsp);
                }
            }
        });
        return task;
    }

    private static int percent(long done, long total) {
        return total > 0 ? (int) (done * 100 / total) : 0;
    }

    private void finishTask(APMultimediaTaskModel task, boolean success) {
        task.setStatus(success ? APMultimediaTaskModel.STATUS_SUCCESS : APMultimediaTaskModel.STATUS_FAIL);
        saveTask(task);
    }

    private void saveTask(APMultimediaTaskModel task) {
        try {
            taskRepository.save(task);
        } catch (Exception e) {
            logger.error(e, "save task error: %s", task);
        }
    }
}
