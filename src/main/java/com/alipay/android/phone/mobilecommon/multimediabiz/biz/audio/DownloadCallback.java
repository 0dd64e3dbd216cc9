/*
 * Download listener that fills response objects and reports statistics when an audio download
 * ends. On success it marks the info's extras with success and elapsed time, sets return code 0 on
 * the stored response, hands the audio to the downloader, then reports the saved file's size. On
 * error it marks failure and network state, remaps one error code and reports. onDownloadStart
 * does nothing.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioDownloadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils.AudioInfoUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util.ClientErrorCodes;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.DownloadStatReporter;

import java.io.File;

final class DownloadCallback implements APAudioDownloadCallback {
    final AudioDownloader downloader;
    final APAudioDownloadRsp response;
    final long startTime;
    final boolean hasNetwork;

    DownloadCallback(AudioDownloader audioDownloader, APAudioDownloadRsp audioDownloadRsp, long startTime, boolean hasNetwork) {
        this.downloader = audioDownloader;
        this.response = audioDownloadRsp;
        this.startTime = startTime;
        this.hasNetwork = hasNetwork;
    }

    @Override
    public final void onDownloadStart(APAudioInfo audioInfo) {
    }

    @Override
    public final void onDownloadFinished(APAudioInfo audioInfo) {
        audioInfo.getExtra().putBoolean("download_success", true);
        // Elapsed time comes from the downloader's downloadStartNanos, not this callback's
        // startTime, and is stored in nanoseconds.
        long nanoTime = System.nanoTime() - this.downloader.downloadStartNanos;
        audioInfo.getExtra().putLong("download_time", nanoTime);
        this.response.setRetCode(0);
        this.response.setAudioInfo(audioInfo);
        boolean fromCache = audioInfo.getExtra().getBoolean("fromCache");
        // Size is read before the downloader handles the audio; File.length gives 0 if nothing
        // exists at the save path.
        long length = new File(audioInfo.getSavePath()).length();
        this.downloader.handleDownloadedAudio(audioInfo);
        // Wall-clock milliseconds since construction, narrowed to int; a start 1500 ms earlier
        // yields 1500.
        int currentTimeMillis = (int) (System.currentTimeMillis() - this.startTime);
        // Cached results report a size of -1
        DownloadStatReporter.report(0, fromCache ? -1 : length, currentTimeMillis, audioInfo.getExtra().getString("TRACE_ID"), audioInfo.getBizType(), audioInfo.getCloudId(), false);
        AudioDownloader.reportDownload(0, -1, fromCache ? -1 : length, audioInfo.getCloudId(), audioInfo.businessId, "", audioInfo.isHttps());
    }

    @Override
    public final void onDownloadError(APAudioInfo audioInfo, APAudioDownloadRsp audioDownloadRsp) {
        audioInfo.getExtra().putBoolean("download_success", false);
        audioInfo.getExtra().putBoolean("has_network", this.hasNetwork);
        AudioInfoUtils.handleDownloadFailure(audioInfo);
        audioDownloadRsp.setAudioInfo(audioInfo);
        // A code equal to REMAPPED_RET_CODE is reported as 2000; any other code is kept as is.
        audioDownloadRsp.setRetCode(ClientErrorCodes.REMAPPED_RET_CODE == audioDownloadRsp.getRetCode() ? 2000 : audioDownloadRsp.getRetCode());
        boolean fromCache = audioInfo.getExtra().getBoolean("fromCache");
        // Failure reports size 0, or -1 from cache, and the last flag is true when no network was
        // seen at construction.
        DownloadStatReporter.report(audioDownloadRsp.getRetCode(), fromCache ? -1 : 0, (int) (System.currentTimeMillis() - this.startTime), audioInfo.getExtra().getString("TRACE_ID"), audioInfo.getBizType(), audioInfo.getCloudId(), !this.hasNetwork);
    }
}
