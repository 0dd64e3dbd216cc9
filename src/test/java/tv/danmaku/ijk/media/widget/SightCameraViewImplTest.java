/*
 * Drives SightCameraViewImpl under Robolectric on two shadow cameras, back at id 0 turned 90 and
 * front at id 1 turned 270. Each listener call is logged as a string in events, so the order of
 * callbacks can be asserted. Every test hands the view its surface directly and idles the main
 * looper so that posted work runs before the checks. The tests cover recording and switching with
 * face effects, the centring, tap-to-focus and double-tap switch without them, and the retry after
 * a recording error, including a retry that cannot open any camera.
 */
package tv.danmaku.ijk.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoRecordRsp;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The camera widget: beauty preview, recording with its events and retry, gestures, switch. */
@RunWith(RobolectricTestRunner.class)
public class SightCameraViewImplTest {
    private Activity activity;
    /**
     * Filled only by Recorder; JUnit builds a new test instance for each test method, so every
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theFaceEffectCameraPreviewsRecordsAndSwitchesToTheFrontCamera() throws Exception {
        Class<?> egl = Class.forName("com.google.android.gles_jni.EGLImpl", false, getClass().getClassLoader());
        SightCameraViewImpl view = new SightCameraViewImpl(activity, true);
        view.setOnRecordListener(new Recorder());
        activity.setContentView(view, new ViewGroup.LayoutParams(720, 1280));
        view.cameraView.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // Runs whatever the view posted to the main looper, so the preview state is settled before
        // it is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        Camera back = view.cameraView.getCamera();
        assertTrue(shadowOf(back).isPreviewing());
        assertEquals(0, view.startRecord());
        view.stopRecord();
        // startRecord gives prepared then start, and stopRecord gives finish with code 0, in
        // exactly this order.
        assertEquals("[prepared, start, finish 0]", events.toString());

        Camera front = view.switchCamera();
        // The front camera, id 1, must be the last one opened by the switch.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(front).isPreviewing());
    }

    @Test
    public void theWiderPreviewIsCentredATapFocusesThereAndADoubleTapSwitchesTheCamera() throws Exception {
        SightCameraViewImpl view = showCamera(false);
        Camera back = view.cameraView.getCamera();

        // a 640x480 preview turned upright fills the 1280 px height 960 px wide
        assertEquals(960, view.cameraView.getWidth());
        // The 960 px wide view sits in a 720 px parent; scrolling by half the overflow, (960 -
        // 720) / 2 = 120, centres it.
        assertEquals(120, view.getScrollX());
        long now = SystemClock.uptimeMillis();
        tap(view, now);
        shadowOf(Looper.getMainLooper()).idle();
        FocusBoxView focusBox = (FocusBoxView) view.getChildAt(1);
        assertEquals(View.VISIBLE, focusBox.getVisibility());
        // The tap at x 100 lands at 100 + 120 = 220 in the scrolled content, so the box's left
        // edge is 220 minus half its width; the 0.5 px tolerance covers rounding.
        assertEquals(100 + 120 - focusBox.width / 2f, focusBox.getX(), 0.5f);
        assertTrue(shadowOf(back).hasRequestedAutoFocus());
        // Completes the pending autofocus with success; after the 3 seconds of idling the shadow
        // is expected to show no autofocus request left.
        shadowOf(back).invokeAutoFocusCallback(true, back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(back).hasRequestedAutoFocus());

        // A fresh time keeps this pair apart from the earlier tap.
        now = SystemClock.uptimeMillis();
        tap(view, now);
        // The second tap comes 150 ms after the first, well inside Android's 300 ms double-tap
        // timeout, so the pair counts as a double tap.
        tap(view, now + 150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
    }

    @Test
    public void aRecordingErrorIsRetriedOnTheCameraOpenedAgainAndAFailingRetryIsReported() throws Exception {
        SightCameraViewImpl view = showCamera(false);
        Camera first = view.cameraView.getCamera();
        view.startRecord();
        APVideoRecordRsp error = new APVideoRecordRsp();
        error.mRspCode = 7;

        // The first error is not passed to the listener: the events show the running recording
        // finishing with 0, then prepared and start again on a newly opened camera, while the
        // first camera ends released.
        view.cameraView.callback.onError(error);
        shadowOf(Looper.getMainLooper()).idle();
        Camera second = view.cameraView.getCamera();
        assertTrue(shadowOf(first).isReleased());
        assertTrue(shadowOf(second).isPreviewing());
        assertEquals("[prepared, start, finish 0, prepared, start]", events.toString());

        // With no camera info left nothing can be reopened; the listener then gets an error with
        // code 100, not the 7 passed in, and the view holds no camera.
        ShadowCamera.clearCameraInfo();
        view.cameraView.callback.onError(error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error 100", events.get(events.size() - 1));
        assertNull(view.cameraView.getCamera());
    }

    /**
     * Builds the view without or with face effects, gives it a 720x1280 surface and idles the
     * looper, so it comes back already previewing.
     */
    private SightCameraViewImpl showCamera(boolean faceEffects) {
        SightCameraViewImpl view = new SightCameraViewImpl(activity, faceEffects);
        view.setOnRecordListener(new Recorder());
        activity.setContentView(view, new ViewGroup.LayoutParams(720, 1280));
        // the surface comes as TextureView's hardware layer would give it
        view.cameraView.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Sends a down and, 50 ms later, an up, both at (100, 300); obtain takes down time, event
     * time, action, x, y and meta state.
     */
    private static void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Each callback appends one string; finish and error append the response code as well, so
     * tests can check it.
     */
    private class Recorder implements SightCameraView.OnRecordListener {
        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(APVideoRecordRsp rsp) {
            events.add("error " + rsp.mRspCode);
        }

        @Override
        public void onFinish(APVideoRecordRsp rsp) {
            events.add("finish " + rsp.mRspCode);
        }

        @Override
        public void onInfo(int what, Bundle extra) {
            events.add("info " + what);
        }

        @Override
        public void onPrepared(APVideoRecordRsp rsp) {
            events.add("prepared");
        }

        @Override
        public void onStart() {
            events.add("start");
        }
    }
}
