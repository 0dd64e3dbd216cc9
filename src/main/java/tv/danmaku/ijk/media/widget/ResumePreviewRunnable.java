/*
 * Runnable that calls resumePreview on its CameraView each time it runs, so the call can be
 * posted.
 */
package tv.danmaku.ijk.media.widget;

final class ResumePreviewRunnable implements Runnable {
    final CameraView owner;
    ResumePreviewRunnable(CameraView cameraView) {
        owner = cameraView;
    }

    @Override
    public final void run() {
        owner.resumePreview();
    }
}
