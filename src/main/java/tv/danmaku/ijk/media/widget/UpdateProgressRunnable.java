/*
 * Runnable that calls updateProgress on its PlayControlView each time it runs, so refreshes can be
 * posted or repeated.
 */
package tv.danmaku.ijk.media.widget;

final class UpdateProgressRunnable implements Runnable {
    final PlayControlView owner;
    UpdateProgressRunnable(PlayControlView controlView) {
        owner = controlView;
    }

    @Override
    public final void run() {
        owner.updateProgress();
    }
}
