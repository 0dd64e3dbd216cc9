/*
 * Runs camera setup and publishes the outcome through the owner's shared lock. initState becomes 2
 * when initCamera returns and 1 when it throws, and every thread waiting on initLock is woken
 * either way.
 */
package tv.danmaku.ijk.media.widget;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.DownloadStatReporter;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

final class CameraInitRunnable implements Runnable {
    final CameraView owner;
    CameraInitRunnable(CameraView cameraView) {
        owner = cameraView;
    }

    @Override
    public final void run() {
        boolean success = false;
        try {
            // Any exception is logged and its message reported, and success stays false.
            owner.initCamera(false);
            success = true;
        } catch (Exception e) {
            Logger.logError("CameraView", "initCamera error", e, new Object[0]);
            DownloadStatReporter.report(e.getMessage());
        } finally {
            // 2: camera initialized, 1: initialization failed
            synchronized (owner.initLock) {
                owner.initState = success ? 2 : 1;
                owner.initLock.notifyAll();
            }
        }
    }
}
