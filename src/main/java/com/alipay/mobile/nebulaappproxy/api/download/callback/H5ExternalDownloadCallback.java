/*
 * Turns the lifecycle of one download into local broadcasts, and after success moves the
 * downloaded file to its final path. The constructor fixes targetPath once. Each event then builds
 * an intent that carries the URL, the request and targetPath as "filePath", plus a "status" extra.
 * Progress is throttled through lastProgress, and onPostExecute may reset targetPath before
 * sending "finish".
 */
package com.alipay.mobile.nebulaappproxy.api.download.callback;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.util.H5FileUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.File;
import java.io.IOException;

public class H5ExternalDownloadCallback implements TransportCallback {

	private H5DownloadRequest downloadRequest;
	private int lastProgress = 0;
	private String downloadPath ;
	private String targetPath;
    private LocalBroadcastManager broadcastManager ;
	public H5ExternalDownloadCallback(H5DownloadRequest downloadRequest,String path){
		super();
		targetPath = null;
		downloadPath = null;
		broadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
		this.downloadRequest = downloadRequest;
		downloadPath = path;
		// With no target name the file keeps its download path. Otherwise it goes beside it:
		// "/sdcard/dl/tmp1" with "a.apk" gives "/sdcard/dl/a.apk". If the path has no "/" after
		// its first character, targetPath stays null.
		if(TextUtils.isEmpty(downloadRequest.getTargetFileName())){
			targetPath = path;
		}else{
			int pos = downloadPath.lastIndexOf("/");
			if(pos > 0){
				String dir = downloadPath.substring(0,pos +1);
				String candidate = dir + downloadRequest.getTargetFileName();
				// A name such as "../x" resolves outside dir, so the download path is kept
				// instead.
				targetPath = isInsideDir(dir, candidate) ? candidate : path;
			}			
		}
	}

	/**
	 * Canonical paths resolve ".." and links. The trailing separator stops "/sdcard/dl2" from
	 * matching "/sdcard/dl". An IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String filePath) {
		try {
			String base = new File(dir).getCanonicalPath() + File.separator;
			return new File(filePath).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	@Override
	public void onCancelled(Request request) {
		H5Log.d("H5ExternalDownloadCallback", "onCancelled");
		
		// The cancel broadcast is sent before the partial file is deleted.
		Intent intent = createEventIntent();
		intent.putExtra("status", "cancel");
		sendIntent(intent);
		
		//删除当前下载的临时文件
		File tempDownloadFile = new File(downloadPath);
		if(tempDownloadFile.exists()) {
            tempDownloadFile.delete();
        }
	}

	@Override
	public void onPreExecute(Request request) {
		H5Log.d("H5ExternalDownloadCallback", "onPreExecute");
		Intent intent = createEventIntent();
		intent.putExtra("status", "prepare");
		sendIntent(intent);
	}

	@Override
	public void onPostExecute(Request request, Response response) {
		H5Log.d("H5ExternalDownloadCallback", "onPostExecute"+",downLoadPath:"+downloadPath+",targetPath:"+targetPath);
		// The file is copied and the source deleted, with rename as the fallback. If both fail,
		// targetPath reverts so that "filePath" names where the file really is. The move runs
		// before the intent is built so that it carries the final path.
		if(!downloadPath.equals(targetPath)){
			File tempFile = new File(downloadPath);
			File targetFile = new File(targetPath);
			if(H5FileUtil.copyFile(tempFile, targetFile)) {
                tempFile.delete();
            }else{
				if(!tempFile.renameTo(targetFile)) {
                    targetPath=downloadPath;
                }
			}
		}
		
		Intent intent = createEventIntent();
		intent.putExtra("status", "finish");
		sendIntent(intent);
	}

	private void sendIntent(Intent intent){
		broadcastManager.sendBroadcast(intent);
	}
	
	private Intent createEventIntent(){
		Intent intent = new Intent("com.alipay.android.NBL_DOWNLOAD_EVENT_FILTER");
		intent.putExtra("downloadUrl",downloadRequest.getDownloadUrl());
		intent.putExtra("downloadRequest",downloadRequest);
		intent.putExtra("filePath",targetPath);
		return intent;
	}
	
	@Override
	public void onProgressUpdate(Request request, double percent) {
		if(downloadRequest.isNeedProgress()){
			// A fraction of 0.315 truncates to 31.
			int value = (int) (100* percent);
			reportProgress(value);
		}
	}

	@Override
	public void onFailed(Request request, int code, String msg) {
		H5Log.d("H5ExternalDownloadCallback", "onFailed:" + msg+",code:"+code);
		
		Intent intent = createEventIntent();
		intent.putExtra("status", "fail");
		intent.putExtra("errorCode", code);
		intent.putExtra("errorMsg", msg);
		sendIntent(intent);
	}
	
	private void reportProgress(int value) {
		// Only a rise of more than 30 points, strictly between 0 and 100, is sent, so starting
		// from 0 at most three updates go out, such as 31, 62 and 93.
		if( (value - lastProgress) > 30 && value > 0 && value < 100){
			Intent intent = createEventIntent();
			intent.putExtra("status", "downloading");
			intent.putExtra("progress", value);
			sendIntent(intent);
			lastProgress = value;
		}
	}
}
