package tv.danmaku.ijk.media.widget;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * Installed on the render thread: a crash there releases the GL resources and closes the camera,
 * and the record listener is told.
 */
final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    final BeautyCameraView owner;

    ExceptionHandler(BeautyCameraView view) {
        this.owner = view;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error("CameraView", "render thread " + thread.getName() + " crashed", throwable);
        try {
            this.owner.releaseResources();
        } catch (Throwable th) {
            Logger.error("CameraView", "releaseResources after the crash", th);
        }
        this.owner.cleanupOnError();
    }
}
