/*
 * Turns raw gestures into calls on SightCameraViewImpl. A touch-down is shifted by the owner's
 * horizontal offset and passed both to the owner and to its camera view. A double tap goes to the
 * camera view. Scrolls and flings go to the owner's gestureListener when one is set. Only onDown
 * reports the event as consumed.
 */
package tv.danmaku.ijk.media.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

final class SightCameraGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SightCameraViewImpl owner;

    SightCameraGestureListener(SightCameraViewImpl impl) {
        owner = impl;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        Logger.log("SightCameraViewImpl", "onDown", new Object[0]);
        // The owner is scrolled by offset, as set by the layout listener, so adding it maps the
        // touch into the wider camera view's coordinates. The event is changed in place, so
        // handleTouchEvent receives the shifted coordinates too.
        event.offsetLocation((float) owner.offset, 0.0F);
        owner.handleTouchDown(event.getX(), event.getY());
        owner.cameraView.handleTouchEvent(event);
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        Logger.log("SightCameraViewImpl", "onDoubleTap", new Object[0]);
        owner.cameraView.handleDoubleTap();
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Without a gestureListener the scroll is dropped; either way it reports false.
        if (owner.gestureListener != null) {
            owner.gestureListener.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        if (owner.gestureListener != null) {
            owner.gestureListener.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
        }
        return false;
    }
}
