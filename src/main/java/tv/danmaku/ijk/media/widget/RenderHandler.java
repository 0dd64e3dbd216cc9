/*
 * Dispatches messages on the render thread's looper to the camera view. Message 1 draws the latest
 * frame, 2 rebuilds the GL surface chain, 3 releases it and stops the thread, and any other code
 * goes to handleUnexpectedMessage, which throws. The view is read through a weak reference, and
 * messages are dropped once it no longer resolves.
 */
package tv.danmaku.ijk.media.widget;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

final class RenderHandler extends Handler {
    final BeautyCameraView owner;
    /**
     * In getRenderHandler both constructor arguments are the same view, so owner and viewRef refer
     * to one object.
     */
    private WeakReference<BeautyCameraView> viewRef;

    public RenderHandler(BeautyCameraView view, BeautyCameraView cameraView, Looper looper) {
        super(looper);
        this.owner = view;
        this.viewRef = new WeakReference<>(cameraView);
    }

    @Override
    public final void handleMessage(Message inputMessage) {
        int what = inputMessage.what;
        Object obj = inputMessage.obj;
        BeautyCameraView view = this.viewRef.get();
        if (view != null) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                switch (what) {
                    case 1:
                        view.handleFrameAvailable();
                        return;
                    case 2:
                        BeautyCameraView.dispatchSetSurfaceTexture(view, (SurfaceTexture) obj);
                        return;
                    case 3:
                        view.quitHandlerThread();
                        return;
                    default:
                        this.owner.handleUnexpectedMessage(inputMessage);
                        return;
                }
            } catch (IOException e) {
                Logger.debugWithThrowable("RenderHandler", "audio muxer release exp", e, new Object[0]);
            }
        }
    }
}
