/*
 * Dispatches numbered messages to the owning CameraView on this handler's looper thread: 1 focus,
 * 2 focus reset, 3 start preview, 4 stop preview, 5 release camera.
 */
package tv.danmaku.ijk.media.widget;

import android.os.Handler;
import android.os.Message;

final class CameraViewHandler extends Handler {
    final CameraView owner;
    CameraViewHandler(CameraView cameraView) {
        owner = cameraView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other what value falls through the switch with no effect, and case 5 is last, so it
        // needs no break.
        switch (msg.what) {
            case 1:
                owner.handleFocus();
                break;
            case 2:
                owner.handleFocusReset();
                break;
            case 3:
                owner.handleStartPreview();
                break;
            case 4:
                owner.handleStopPreview();
                break;
            case 5:
                owner.handleReleaseCamera();
        }

    }
}
