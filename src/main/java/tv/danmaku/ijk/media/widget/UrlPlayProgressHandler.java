/*
 * Handles UrlPlayViewImpl's progress messages on their own looper. It holds the view weakly, so
 * messages arriving after the view is collected are only logged. Message 14 runs one progress
 * check. Message 15 ends progress handling, quits this looper and releases the progress handler
 * and thread. Exceptions from either message are logged instead of escaping handleMessage.
 */
package tv.danmaku.ijk.media.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.lang.ref.WeakReference;

final class UrlPlayProgressHandler extends Handler {
    private WeakReference<UrlPlayViewImpl> viewRef;
    private Looper looper;

    UrlPlayProgressHandler(UrlPlayViewImpl view, Looper looper) {
        super(looper);
        this.looper = looper;
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void handleMessage(Message msg) {
        UrlPlayViewImpl playTextureView = this.viewRef.get();
        if (playTextureView == null) {
            Logger.log("UrlPlayViewImpl", "outter class is null", new Object[0]);
        } else {
            // Any what value other than 14 or 15 is ignored.
            switch (msg.what) {
                case 14:
                    try {
                        // Errors from a single check are caught, so the handler keeps taking later
                        // checks.
                        playTextureView.handleCheckProgress();
                    } catch (Exception exception) {
                        Logger.logError("UrlPlayViewImpl", "handleCheckProgress exp:", exception, new Object[0]);
                    }
                    break;
                case 15:
                    try {
                        playTextureView.handleProgressQuit();
                        // Quitting drops messages still queued, but this call goes on to release
                        // the handler and thread.
                        this.looper.quit();
                        playTextureView.releaseProgressHandler();
                        playTextureView.releaseProgressThread();
                    } catch (Exception e) {
                        Logger.logError("UrlPlayViewImpl", "", e, new Object[0]);
                    }

                    // Logged even when one of the shutdown steps threw.
                    Logger.log("UrlPlayViewImpl", "MSG_PRO_QUIT handle end.", new Object[0]);
            }

        }
    }
}
