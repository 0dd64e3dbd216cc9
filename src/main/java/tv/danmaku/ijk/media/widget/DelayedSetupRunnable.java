/*
 * Starts the owner's preview; it is posted to the main looper with a 150 ms delay when VideoConfig
 * asks for a delayed preview.
 */
package tv.danmaku.ijk.media.widget;

final class DelayedSetupRunnable implements Runnable {
    final BeautyCameraView owner;

    DelayedSetupRunnable(BeautyCameraView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        this.owner.startPreview();
    }
}
