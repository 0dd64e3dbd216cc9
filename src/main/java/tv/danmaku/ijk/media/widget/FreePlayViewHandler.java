/*
 * Serializes playback work for a FreePlayViewImpl on a dedicated looper, with each message code
 * selecting a fixed sequence of view calls such as starting, pausing, resuming, stopping, seeking,
 * drawing a bitmap or refreshing a frame. The view is held weakly, and every message is dropped
 * once it has been collected. Start and drawing requests block the looper thread on the view's
 * surfaceLock until a surface exists, so whatever makes the surface ready must notify that lock.
 * Message 8 ends the looper, releases the surface, resources and player, and then wakes threads
 * waiting on quitLock.
 */
package tv.danmaku.ijk.media.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.lang.ref.WeakReference;

final class FreePlayViewHandler extends Handler {
    private Looper looper;
    private WeakReference<FreePlayViewImpl> viewRef;

    FreePlayViewHandler(FreePlayViewImpl textureView, Looper looper) {
        super(looper);
        this.looper = looper;
        this.viewRef = new WeakReference<>(textureView);
    }

    /**
     * Blocks only while surface is null or the view reports itself unavailable. The condition is
     * tested once, so a wakeup or an interrupt returns without checking again.
     */
    private void waitForSurface() {
        FreePlayViewImpl textureView = (FreePlayViewImpl) this.viewRef.get();
        if (textureView != null) {
            synchronized (textureView.surfaceLock) {
                if (textureView.surface == null || !textureView.isAvailable()) {
                    Logger.debug("FreePlayViewImpl", textureView + "checkSurface and surface not ready", new Object[0]);
                    try {
                        textureView.surfaceLock.wait();
                    } catch (InterruptedException e) {
                        Logger.error("FreePlayViewImpl", "", e, new Object[0]);
                    }
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        FreePlayViewImpl textureView = (FreePlayViewImpl) this.viewRef.get();
        if (textureView == null) {
            Logger.debug("FreePlayViewImpl", "outter class is null", new Object[0]);
            return;
        }
        // Message 9, the frame update, is not logged, unlike every other code.
        if (message.what != 9) {
            Logger.debug("FreePlayViewImpl", textureView + " handle msg: " + message.what, new Object[0]);
        }
        Bitmap bitmap;
        switch (message.what) {
            // Messages 0, 5 and 7 wait for the surface before handing it to attachSurface with
            // false. Message 13 passes the surface with true and does not wait.
            case 0:
                waitForSurface();
                textureView.attachSurface(textureView.surface, false);
                textureView.startPlayback();
                return;
            case 1:
                textureView.pausePlayback();
                return;
            case 3:
                textureView.resumePlayback();
                return;
            case 5:
                waitForSurface();
                textureView.attachSurface(textureView.surface, false);
                bitmap = textureView.getThumbnail();
                textureView.drawBitmap(bitmap);
                return;
            case 7:
                waitForSurface();
                textureView.attachSurface(textureView.surface, false);
                // The caller supplies the bitmap in message.obj, and it is cast with no type
                // check.
                bitmap = (Bitmap) message.obj;
                textureView.drawBitmap(bitmap);
                return;
            case 8:
                try {
                    // Quitting stops later messages, but this call still runs to the end, so the
                    // release happens here. Releasing the surface and resources runs under
                    // releaseLock, and any exception there is logged and skipped.
                    this.looper.quit();
                    synchronized (textureView.releaseLock) {
                        textureView.releaseSurface();
                        textureView.releaseResources();
                    }
                } catch (Exception e) {
                    Logger.error("FreePlayViewImpl", "", e, new Object[0]);
                }
                // releasePlayer runs outside the try, so it still happens if the release above
                // threw. quitLock waiters are notified only after it returns.
                textureView.releasePlayer();
                synchronized (textureView.quitLock) {
                    textureView.quitLock.notifyAll();
                    Logger.debug("FreePlayViewImpl", "mQuitLock notifyAll", new Object[0]);
                }
                return;
            case 9:
                textureView.updateFrame();
                return;
            case 10:
                textureView.handleSeek(message.arg1);
                return;
            case 11:
                textureView.stopPlayback();
                return;
            case 12:
                textureView.applyPlayParams((VideoPlayParams) message.obj);
                return;
            case 13:
                textureView.attachSurface(textureView.surface, true);
                return;
            case 14:
                textureView.resetPlayback();
                return;
            case 15:
                // Uses the video dimensions already stored on the view.
                textureView.fitVideoSize(textureView.videoWidth, textureView.videoHeight);
                return;
            default:
                return;
        }
    }
}
