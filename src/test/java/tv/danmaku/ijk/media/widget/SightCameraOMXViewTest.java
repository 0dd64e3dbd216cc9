/*
 * Runs the face-effect OMX camera view under Robolectric on two shadow cameras, back at id 0 and
 * front at id 1, and hands it a surface by hand. It then checks that the preview and the encoder
 * session both take the 320 px OMX width, that recording starts with code 0, and that a switch
 * releases the back camera, previews on the front one, and can record again.
 */
package tv.danmaku.ijk.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.alipay.streammedia.encode.utils.OMXConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import tv.danmaku.ijk.media.encode.EncodeSessionConfig;

/** The hardware-encoder camera views: the OMX size, preview, recording and camera switch. */
@RunWith(RobolectricTestRunner.class)
public class SightCameraOMXViewTest {

    @Test
    public void theFaceEffectOMXViewPreviewsAtItsSizeRecordsAndSwitchesTheCamera() {
        // ShadowCamera lists only the cameras added here, so ids 0 and 1 are the only ones the
        // view can open, and getCameraId is checked against 1 after the switch.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OMXConfig omx = new OMXConfig();
        omx.width = 320;
        omx.height = 240;
        omx.bitrate = 512000;
        SightCameraFalconLooksOMXView view = new SightCameraFalconLooksOMXView(activity, omx);
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 640));

        // The listener is called directly with the same 480x640 given as layout params, so the
        // camera is opened and previewing before the checks.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);

        Camera back = view.getCamera();
        assertTrue(shadowOf(back).isPreviewing());
        // EncodeSessionConfig.width is static, so this reads what the view put into the encoder
        // session from the OMX config, not a value of this view object.
        assertEquals(320, EncodeSessionConfig.width);
        assertEquals(320, back.getParameters().getPreviewSize().width);
        assertEquals(0, view.startRecord());
        // switchCamera returns the newly opened camera; the old one is expected to be released and
        // the new one previewing.
        Camera front = view.switchCamera();
        assertEquals(1, view.getCameraId());
        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(front).isPreviewing());
        assertEquals(0, view.startRecord());
    }

    /**
     * Only facing is set, so orientation keeps the int default 0.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
