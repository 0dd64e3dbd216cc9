/*
 * Runnable that saves a cache-store record keyed by the audio's cloud id, with its business id and
 * expiry time, so the write can be queued on an executor instead of run inline.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.MediaCacheManager;

final class CacheWriteTask implements Runnable {
    final AudioDownloader downloader;
    final APAudioInfo audioInfo;

    CacheWriteTask(AudioDownloader audioDownloader, APAudioInfo audioInfo) {
        this.downloader = audioDownloader;
        this.audioInfo = audioInfo;
    }

    @Override
    public final void run() {
        // The audio info's fields are read only when run, so any change made to the info before
        // execution is what gets saved.
        MediaCacheManager.getInstance().getCacheStore().saveRecord(this.audioInfo.getCloudId(), 3, 1024, this.audioInfo.businessId, this.audioInfo.getExpiredTime());
    }
}
