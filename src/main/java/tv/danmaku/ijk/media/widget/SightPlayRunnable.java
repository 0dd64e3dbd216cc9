/*
 * Runnable that calls updatePlayState on its SightPlayViewImpl each time it runs, so the update
 * can be posted.
 */
package tv.danmaku.ijk.media.widget;

final class SightPlayRunnable implements Runnable {
    final SightPlayViewImpl owner;
    SightPlayRunnable(SightPlayViewImpl playView) {
        owner = playView;
    }

    @Override
    public final void run() {
        owner.updatePlayState();
    }
}
