/*
 * Runs VideoSurfaceViewImpl's playback commands on a dedicated looper thread. It holds the view
 * weakly, so each message after the view is collected only logs. Start and the drawing commands
 * first wait for the surface and attach it. Message 8 quits the looper, releases player and
 * surface under releaseLock, frees remaining resources and wakes threads waiting on quitLock.
 */
package tv.danmaku.ijk.media.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.lang.ref.WeakReference;

final class VideoSurfaceHandler extends Handler {
    /**
     * Weak, so pending messages do not keep the view reachable.
     */
    private WeakReference<VideoSurfaceViewImpl> viewRef;
    /**
     * Kept so message 8 can quit the looper this handler is bound to.
     */
    private Looper looper;

    VideoSurfaceHandler(VideoSurfaceViewImpl view, Looper looper) {
        super(looper);
        this.looper = looper;
        this.viewRef = new WeakReference<>(view);
    }

    // Waits once for the surface if it is not available yet
    private void checkSurface() {
        VideoSurfaceViewImpl sightPlayTextureView = this.viewRef.get();
        if (sightPlayTextureView != null) {
            // The check and the wait use surfaceLock. One wakeup or interrupt ends the wait
            // without a recheck, so surface may still be null afterwards.
            synchronized (sightPlayTextureView.surfaceLock) {
                if (sightPlayTextureView.surface == null) {
                    Logger.log("VideoSurfaceViewImpl", sightPlayTextureView + "checkSurface and surface not ready", new Object[0]);

                    try {
                        sightPlayTextureView.surfaceLock.wait();
                    } catch (InterruptedException exception) {
                        // The interrupt is logged and the method returns.
                        Logger.logError("VideoSurfaceViewImpl", "", exception, new Object[0]);
                    }

                }
            }
        }

    }

    @Override
    public final void handleMessage(Message msg) {
        VideoSurfaceViewImpl textureView = this.viewRef.get();
        if (textureView == null) {
            Logger.log("VideoSurfaceViewImpl", "outter class is null", new Object[0]);
        } else {
            // The frequent update message, 9, is not logged.
            if (msg.what != 9) {
                Logger.log("VideoSurfaceViewImpl", textureView + " handle msg: " + msg.what, new Object[0]);
            }

            // There is no case 2, and nothing above 11; such values do nothing.
            switch (msg.what) {
                case 0:
                    // Playback needs the surface, so it is awaited and attached before
                    // handleStart.
                    this.checkSurface();
                    textureView.attachSurface(textureView.surface);
                    textureView.handleStart();
                    break;
                case 1:
                    textureView.handlePause();
                    break;
                case 3:
                    textureView.handleResume();
                    break;
                case 4:
                    textureView.handleStop();
                    break;
                case 5:
                    this.checkSurface();
                    textureView.attachSurface(textureView.surface);
                    // Thumbnail drawing waits for and attaches the surface the same way.
                    textureView.drawBitmap(textureView.getThumbnail());
                    break;
                case 6:
                    this.checkSurface();
                    textureView.attachSurface(textureView.surface);
                    // Reset of the display also needs the attached surface.
                    textureView.resetDisplay();
                    break;
                case 7:
                    this.checkSurface();
                    textureView.attachSurface(textureView.surface);
                    // msg.obj must be a Bitmap, or the cast throws.
                    textureView.drawBitmap((Bitmap) msg.obj);
                    break;
                case 8:
                    try {
                        // The current message still completes after quit, so the release steps
                        // below run.
                        this.looper.quit();
                        synchronized (textureView.releaseLock) {
                            textureView.releasePlayer();
                            textureView.releaseSurface();
                        }
                    } catch (Exception e) {
                        Logger.logError("VideoSurfaceViewImpl", "", e, new Object[0]);
                    }

                    // Runs outside the try, so resources are freed even when an earlier release
                    // step threw.
                    textureView.releaseResources();
                    // Waiters on quitLock are woken only after all release work is done.
                    synchronized (textureView.quitLock) {
                        textureView.quitLock.notifyAll();
                        Logger.log("VideoSurfaceViewImpl", "mQuitLock notifyAll", new Object[0]);
                    }
                    break;
                case 9:
                    textureView.handleUpdate();
                    break;
                case 10:
                    // Seek position comes from msg.arg1.
                    textureView.handleSeek(msg.arg1);
                    break;
                case 11:
                    // Last case, so it needs no break.
                    textureView.handleRestart();
            }
        }
    }
}
