/*
 * Runs UrlPlayViewImpl's playback commands on a dedicated looper thread. It holds the view only
 * weakly, so once the view is collected each message just logs. Commands that start playback or
 * draw first wait for the surface and attach it. The quit command stops the looper, releases
 * player and surface under releaseLock, frees remaining resources, then wakes threads waiting on
 * quitLock.
 */
package tv.danmaku.ijk.media.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.lang.ref.WeakReference;

final class UrlPlayHandler extends Handler {
    /**
     * Weak, so a queued message does not keep the view alive.
     */
    private WeakReference<UrlPlayViewImpl> viewRef;
    /**
     * Kept so message 8 can quit the looper this handler runs on.
     */
    private Looper looper;

    UrlPlayHandler(UrlPlayViewImpl view, Looper looper) {
        super(looper);
        this.looper = looper;
        this.viewRef = new WeakReference<>(view);
    }

    // Waits once for the surface if it is not available yet
    private void checkSurface() {
        UrlPlayViewImpl sightPlayTextureView = this.viewRef.get();
        if (sightPlayTextureView != null) {
            // The null check and the wait share surfaceLock. The method returns after one wakeup
            // or an interrupt without checking surface again, so it can still be null when callers
            // attach it.
            synchronized (sightPlayTextureView.surfaceLock) {
                if (sightPlayTextureView.surface == null) {
                    Logger.log("UrlPlayViewImpl", sightPlayTextureView + "checkSurface and surface not ready", new Object[0]);

                    try {
                        sightPlayTextureView.surfaceLock.wait();
                    } catch (InterruptedException exception) {
                        // An interrupt is only logged, and the method then returns.
                        Logger.logError("UrlPlayViewImpl", "", exception, new Object[0]);
                    }

                }
            }
        }

    }

    @Override
    public final void handleMessage(Message msg) {
        UrlPlayViewImpl playTextureView = this.viewRef.get();
        if (playTextureView == null) {
            Logger.log("UrlPlayViewImpl", "outter class is null", new Object[0]);
        } else {
            // Message 9, the update command, is left out of this log line.
            if (msg.what != 9) {
                Logger.log("UrlPlayViewImpl", playTextureView + " handle msg: " + msg.what, new Object[0]);
            }

            // No case handles 2; it and any other unlisted value pass through with no effect.
            switch (msg.what) {
                case 0:
                    // Start needs the surface, so it is awaited and attached before playback
                    // begins.
                    this.checkSurface();
                    playTextureView.attachSurface(playTextureView.surface);
                    playTextureView.handleStart();
                    break;
                case 1:
                    playTextureView.handlePause();
                    break;
                case 3:
                    playTextureView.handleResume();
                    break;
                case 4:
                    playTextureView.handleStop();
                    break;
                case 5:
                    this.checkSurface();
                    playTextureView.attachSurface(playTextureView.surface);
                    // Draws the view's thumbnail, which also needs the surface first.
                    playTextureView.drawBitmap(playTextureView.getThumbnail());
                    break;
                case 6:
                    this.checkSurface();
                    playTextureView.attachSurface(playTextureView.surface);
                    // Resets the display after the same wait and attach.
                    playTextureView.resetDisplay();
                    break;
                case 7:
                    this.checkSurface();
                    playTextureView.attachSurface(playTextureView.surface);
                    // msg.obj must be a Bitmap; any other object fails the cast.
                    playTextureView.drawBitmap((Bitmap) msg.obj);
                    break;
                case 8:
                    try {
                        // Quitting drops later queued messages but lets this call finish, so the
                        // release steps below still run on this thread.
                        this.looper.quit();
                        synchronized (playTextureView.releaseLock) {
                            playTextureView.releasePlayer();
                            playTextureView.releaseSurface();
                        }
                    } catch (Exception e) {
                        Logger.logError("UrlPlayViewImpl", "", e, new Object[0]);
                    }

                    // Outside the try, so remaining resources are freed even when releasing the
                    // player or surface threw.
                    playTextureView.releaseResources();
                    // Notified last, so a thread waiting on quitLock resumes only after every
                    // release step has run.
                    synchronized (playTextureView.quitLock) {
                        playTextureView.quitLock.notifyAll();
                        Logger.log("UrlPlayViewImpl", "mQuitLock notifyAll", new Object[0]);
                    }
                    break;
                case 9:
                    playTextureView.handleUpdate();
                    break;
                case 10:
                    // The seek target travels in msg.arg1.
                    playTextureView.handleSeek(msg.arg1);
                    break;
                case 11:
                    playTextureView.handleRestart();
                    break;
                case 12:
                    // msg.obj must be a VideoPlayParams.
                    playTextureView.applyPlayParams((VideoPlayParams) msg.obj);
                    break;
                case 13:
                    playTextureView.handleReset();
            }
        }
    }
}
