/*
 * Runs the owner's startDeferred when posted to the UI thread after deferred camera setup.
 */
package tv.danmaku.ijk.media.widget;

final class DeferredStartRunnable implements Runnable {
    final BeautyCameraView owner;

    DeferredStartRunnable(BeautyCameraView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        this.owner.startDeferred();
    }
}
