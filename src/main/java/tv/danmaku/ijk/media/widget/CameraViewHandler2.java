/*
 * Runs camera setup, close and quit requests on the looper it is given, and holds the target view
 * weakly so a pending message does not keep the view alive. Message 1 calls setupCamera, 2 calls
 * closeCamera and 3 quits the looper, while other codes do nothing. Once the view has been
 * collected, messages other than 3 are only logged.
 */
package tv.danmaku.ijk.media.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.lang.ref.WeakReference;

final class CameraViewHandler2 extends Handler {
    final CameraView owner;
    private Looper looper;
    private WeakReference<CameraView> viewRef;
    
    
    CameraViewHandler2(CameraView outter, CameraView view, Looper loop)
    {
    	super(loop);
        this.owner = outter;
        this.looper = loop;
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void handleMessage(Message message)
    {
        CameraView view = (CameraView)this.viewRef.get();
        // the quit message is still handled after the view has been collected
        if ((view != null) || (message.what == 3)) {
            switch (message.what) {
                case  1:
                    view.setupCamera();
                    break;
                case 2:
                    view.closeCamera();
                    break;
                case 3:
                	try {
                		// Exceptions from quit are swallowed, so handling the quit message never
                		// throws out of the handler.
                		this.looper.quit();
                	} catch (Exception unused) {
                	}
                	break;
                default:
                    break;
            }
        } else {
            Logger.warn("CameraView", "outter class is null", new Object[0]);
        }
    }
}
