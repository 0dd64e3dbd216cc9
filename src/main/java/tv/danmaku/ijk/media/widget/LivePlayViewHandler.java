/*
 * Serializes live playback work for a LivePlayViewImpl on its own looper, holds the view weakly
 * and ignores every message once the view has been collected. The codes trigger view calls such as
 * opening the play source and starting, stopping, pausing, resuming, showing a thumbnail or a
 * supplied bitmap, restarting, refreshing a frame or checking buffering. Opening and drawing block
 * on surfaceLock until the view is available, and message 8 releases the player before quitting
 * the looper.
 */
package tv.danmaku.ijk.media.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.lang.ref.WeakReference;

final class LivePlayViewHandler extends Handler {
    final LivePlayViewImpl owner;
    private Looper looper;
    private WeakReference<LivePlayViewImpl> viewRef;

    /**
     * owner and view are stored separately, and only the weakly held view is used when handling
     * messages.
     */
    LivePlayViewHandler(LivePlayViewImpl impl, LivePlayViewImpl view, Looper loop)
    {
        super(loop);
        owner = impl;
        looper = loop;
        viewRef = new WeakReference<>(view);
    }

    /**
     * Availability is checked while surfaceLock is held, and only once. After a wakeup or an
     * interrupt, the method returns without checking again.
     */
    private void waitForSurface() {
        LivePlayViewImpl textureView = (LivePlayViewImpl) this.viewRef.get();
        if (textureView != null) {
            synchronized (textureView.surfaceLock) {
                // Only isAvailable is tested here; no surface field is checked, unlike the
                // free-play handler.
                if (!textureView.isAvailable()) {
                    Logger.info("LivePlayViewImpl", this + "checkSurface and surface not ready", new Object[0]);
                    try {
                        textureView.surfaceLock.wait();
                    } catch (InterruptedException e) {
                        Logger.error("LivePlayViewImpl", "", e, new Object[0]);
                    }
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        LivePlayViewImpl textureView = (LivePlayViewImpl) this.viewRef.get();
        if (textureView == null) {
            Logger.warn("LivePlayViewImpl", "outter class is null", new Object[0]);
            return;
        }
        // Codes 9 and 11 are not logged, unlike every other code.
        if (!(message.what == 9 || message.what == 11)) {
            Logger.info("LivePlayViewImpl", textureView + " play handler handle msg: " + message.what, new Object[0]);
        }
        switch (message.what) {
            // The surface must be available before openSource receives the play source and
            // playback starts.
            case 0:
                waitForSurface();
                textureView.openSource(textureView.playSource);
                textureView.startPlayback();
                return;
            case 1:
                textureView.stopPlayback();
                return;
            case 3:
                textureView.pausePlayback();
                return;
            case 4:
                textureView.resumePlayback();
                return;
            case 5:
                waitForSurface();
                // Message 5 shows the view's own thumbnail, while message 7 shows a bitmap passed
                // in message.obj.
                Bitmap bitmap = textureView.getThumbnail();
                textureView.showBitmap(bitmap);
                return;
            case 7:
                waitForSurface();
                bitmap = (Bitmap) message.obj;
                textureView.showBitmap(bitmap);
                return;
            case 8:
                // The player is released before the quit, and any exception from quit is
                // swallowed, so the handler returns either way.
                textureView.releasePlayer();
                try {
                    this.looper.quit();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 9:
                textureView.updateFrame();
                return;
            case 10:
                textureView.restartPlayback();
                return;
            case 11:
                textureView.checkBuffering();
                return;
            default:
                return;
        }
    }
}
