/*
 * Runs queued download commands on the IntentService worker thread, taking a "command" extra of
 * "add" or "cancel" and a parcelable "request". For "add", startDownload builds a file path under
 * the default download directory and drops the request if a pre-download for the same URL is still
 * running. It fails or queues pre-downloads based on Wi-Fi and the running-task count. Otherwise
 * it passes a DownloadRequest to DownloadService and records the returned Future in H5TaskUtil
 * under the URL. For "cancel", the task recorded for that URL is cancelled. Errors reach listeners
 * through a local broadcast or the callback's onFailed.
 */
package com.alipay.mobile.nebulaappproxy.api.download;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.api.download.callback.H5ExternalDownloadCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class H5ExternalDownloadIntentService extends IntentService {

	public H5ExternalDownloadIntentService() {
		super("H5ExternalDownloadIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			H5Log.d("H5ExternalDownloadIntentService", "intent == null return");
			return;
		}
		String command = intent.getStringExtra("command");

		H5DownloadRequest h5DownloadRequest = (H5DownloadRequest) intent.getParcelableExtra("request");

		// The list holds at most the one request from the intent, so the loop runs zero or one
		// time.
		ArrayList<H5DownloadRequest> requestList = new ArrayList();
		if (h5DownloadRequest != null) {
			requestList.add(h5DownloadRequest);
		}

		if (requestList.size() > 0) {
			for (H5DownloadRequest h5DownloadRequest2 : requestList) {
				if ("add".equals(command)) {
					startDownload(h5DownloadRequest2);
				} else if ("cancel".equals(command)) {
					H5TaskUtil.cancelTask(h5DownloadRequest.getDownloadUrl());
				}
			}
		}
	}



	private static void startDownload(H5DownloadRequest request) {
		if (request == null || request.getDownloadUrl() == null) {
			return;
		}
		String downloadUrl = request.getDownloadUrl();
		H5Log.d("H5ExternalDownloadIntentService", " addDownload-appId:" + request.getAppId() + " desc:" + request.getDescription() + " downloadUrl:" + downloadUrl + " version:" + request.getVersion() + " scene:" + request.getScene());

		// a pre-download already running for this url is not started again
		Future future = H5TaskUtil.getTask(downloadUrl);
		if (future != null && !future.isCancelled() && !future.isDone() && H5DownloadRequest.isFromPreDownload(request.getScene())) {
			return;
		}

		String fileName = request.getFileName();
		if (fileName == null || "".equals(fileName.trim())) {
			fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
		} else {
			fileName = "/" + fileName;
		}
		String filePath;
		String downloadDir = H5DownloadRequest.getDefaultDownloadDir(H5Utils.getContext());
		H5Log.d("H5ExternalDownloadIntentService", "downloadDir " + downloadDir);
		// An empty or root download directory gets a local "fail" broadcast carrying the request,
		// instead of a download.
		if (TextUtils.isEmpty(downloadDir) || "/".equals(downloadDir)) {
			//save path can not create
			Intent intent = new Intent("com.alipay.android.NBL_DOWNLOAD_EVENT_FILTER");
			intent.putExtra("downloadUrl", request.getDownloadUrl());
			intent.putExtra("downloadRequest", request);
			intent.putExtra("filePath", downloadDir);
			intent.putExtra("errorMsg", "save path can not create");
			intent.putExtra("status", "fail");
			LocalBroadcastManager.getInstance(H5Utils.getContext()).sendBroadcast(intent);
			return;
		}
		filePath = downloadDir + fileName;
		// Rejects names such as "../x" whose resolved path would leave the download directory.
		if (!isInsideDir(downloadDir, filePath)) {
			H5Log.e("H5ExternalDownloadIntentService", "filePath outside downloadDir " + filePath);
			return;
		}

		H5ExternalDownloadCallback h5DownloadCallback = new H5ExternalDownloadCallback(request, filePath);

		DownloadService downloadService = (DownloadService) H5Utils.findServiceByInterface(DownloadService.class.getName());
		if (downloadService == null) {
			H5Log.e("H5ExternalDownloadIntentService", "downloadService == null");
			return;
		}

        String scene = request.getScene();
		H5Log.d("H5ExternalDownloadIntentService", "DownloadService  addDownload, downloadUrl：" + downloadUrl + " filePath:" + filePath + " scene:" + scene);
		if (H5DownloadRequest.isFromPreDownload(scene)) {
			// Off Wi-Fi, a pre-download fails with code 1 unless the config is "yes"; with no
			// config provider it goes ahead.
			if (!H5Utils.isInWifi()) {
				H5ConfigProvider h5ConfigProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
				if (h5ConfigProvider != null) {
					String cancelDownloadNotWifi = h5ConfigProvider
							.getConfig("h5_cancel_download_notWifi");
					if (!"yes".equalsIgnoreCase(cancelDownloadNotWifi)) {
						h5DownloadCallback.onFailed(null, 1, "net change to notWifi");
						H5Log.d("H5ExternalDownloadIntentService", "onFailed " + downloadUrl);
						return;
					}
				}
			}
			// too many running tasks: queue the app for a later consume
			if (H5TaskUtil.getTaskCount() >= H5DownloadUtil.MAX_SIZE && isMaxSizeEnabled()) {
				H5DownloadUtil.addPendingDownload(request.getAppId(), request.getVersion());
				// The queued app is sent later by H5DownloadUtil.consume, so the callbacks
				// registered for this URL are dropped now.
				H5ExternalDownloadStatusReceiver.unRegisterCallbacks(downloadUrl);
				return;
			}
		}

		DownloadRequest downloadRequest = new DownloadRequest(downloadUrl);
		downloadRequest.setPath(filePath);
		downloadRequest.setTransportCallback(h5DownloadCallback);
		downloadRequest.addTags("bizId", "nebula_app");

		// For downloads that are not pre-downloads, the urgent-resource flag is only logged; the
		// request is not changed here.
		if (!H5DownloadRequest.isFromPreDownload(scene)) {
			if (isUrgentResourceEnabled()) {
				H5Log.d("H5ExternalDownloadIntentService", "setUrgentResource = true");
			}
		}

		Future task = downloadService.addDownload(downloadRequest);

		if (task != null) {
			// Recording the Future lets the pre-download check above and the cancel command find
			// this task by URL; a null Future is not recorded.
			H5TaskUtil.addTask(downloadUrl, task);
		}
	}


	/**
	 * Canonical paths resolve ".." and links before comparing. Adding the separator keeps "/d/dl"
	 * from matching "/d/dl2/f". Returns false if resolving fails.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			H5Log.e("H5ExternalDownloadIntentService", "resolve filePath error " + e);
			return false;
		}
	}

	/**
	 * Queue limiting is on unless the config says "no"; a missing provider leaves it on.
	 */
	private static boolean isMaxSizeEnabled() {
		H5ConfigProvider h5ConfigProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
		if (h5ConfigProvider != null) {
			String maxSizeEnabled = h5ConfigProvider
					.getConfigWithProcessCache("h5_max_size");
			if ("no".equalsIgnoreCase(maxSizeEnabled)) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Same rule as isMaxSizeEnabled: on unless the "h5_urgentResourceDownload" config says "no".
	 */
	private static boolean isUrgentResourceEnabled() {
		H5ConfigProvider h5ConfigProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
		if (h5ConfigProvider != null) {
			String urgentEnabled = h5ConfigProvider.getConfigWithProcessCache("h5_urgentResourceDownload");
			if ("no".equalsIgnoreCase(urgentEnabled)) {
				return false;
			}

		}
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
