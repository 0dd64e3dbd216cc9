package com.alipay.mobile.nebulabiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulabiz.mpaas.R;

import java.io.File;

/**
 * The H5 upload JSAPI. "uploadFile" posts a file as a multipart form (the formData fields, then the
 * file under "name") with the page's header to its url and answers the page with the server's
 * status and reply; a filePath that is no local file is an image the image service loads (a URL or
 * a cloud id). "upload" puts a local file on the media server and answers with its id. A progress
 * dialog shows while either runs.
 */
public class H5UploadPlugin extends H5SimplePlugin {
    public static final String TAG = "H5UploadPlugin";

    public static final String UPLOAD = "upload";
    public static final String UPLOAD_FILE = "uploadFile";

    private Activity activity;

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction(UPLOAD);
        filter.addAction(UPLOAD_FILE);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        activity = event.getActivity();
        JSONObject param = event.getParam();
        String filePath = H5Utils.getString(param, "filePath");
        String url = H5Utils.getString(param, "url");
        String bizCode = H5Utils.getString(param, "bizCode", TAG);
        if (TextUtils.isEmpty(filePath) || (UPLOAD_FILE.equals(event.getAction()) && TextUtils.isEmpty(url))) {
            sendError(context, 2, NebulaBiz.getResources().getString(R.string.invalidparam));
        } else if (UPLOAD.equals(event.getAction())) {
            upload(filePath, bizCode, context);
        } else {
            JSONObject formData = H5Utils.getJSONObject(param, "formData", null);
            JSONObject header = H5Utils.getJSONObject(param, "header", null);
            String name = H5Utils.getString(param, "name", "file");
            String fileName = new File(filePath).getName();
            if (new File(filePath).isFile()) {
                uploadFile(filePath, url, bizCode, formData, header, context, null, name, fileName);
            } else {
                APImageLoadRequest request = new APImageLoadRequest();
                request.path = filePath;
                request.callback = new ImageByteCallback(new ImageByteUploadListener(this, url, bizCode, formData, header, context, name, fileName), filePath);
                ((MultimediaImageService) NebulaBiz.getExtServiceByInterface(MultimediaImageService.class.getName())).loadImage(request);
            }
        }
        return true;
    }

    /**
     * Posts the file at filePath, or the bytes given in its place (null when the image could not be
     * loaded), on a background thread.
     */
    final void uploadFile(String filePath, String url, String bizCode, JSONObject formData, JSONObject header, H5BridgeContext bridgeContext, byte[] data, String name, String fileName) {
        if (filePath == null && data == null) {
            sendError(bridgeContext, 12, NebulaBiz.getResources().getString(R.string.h5_file_notFound));
            return;
        }
        H5Log.d(TAG, "uploadFile " + fileName + " to " + url + " bizCode " + bizCode);
        SafeNoteRunnable upload = new SafeNoteRunnable(filePath, url, formData, header, bridgeContext, data, name, fileName);
        upload.dialog = showProgress();
        TaskScheduleService scheduleService = (TaskScheduleService) NebulaBiz.getExtServiceByInterface(TaskScheduleService.class.getName());
        scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(upload);
    }

    private void upload(String filePath, String bizCode, H5BridgeContext bridgeContext) {
        APFileReq req = new APFileReq();
        req.setSavePath(filePath);
        LayoutChangeListener callback = new LayoutChangeListener(bridgeContext);
        callback.dialog = showProgress();
        ((MultimediaFileService) NebulaBiz.getExtServiceByInterface(MultimediaFileService.class.getName())).upLoad(req, callback, bizCode);
    }

    /** The progress dialog on the page's screen; null when the screen is gone. */
    private ProgressDialog showProgress() {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(NebulaBiz.getResources().getString(R.string.h5_upload_file));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    static void sendError(H5BridgeContext bridgeContext, int error, String errorMessage) {
        JSONObject result = new JSONObject();
        result.put("error", error);
        result.put("errorMessage", errorMessage);
        bridgeContext.sendBridgeResult(result);
    }
}
