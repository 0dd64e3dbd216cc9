/*
 * Runnable that calls hideControls on its PlayControlView each time it runs, so hiding can be
 * posted or delayed.
 */
package tv.danmaku.ijk.media.widget;

final class HideControlsRunnable implements Runnable {
    final PlayControlView owner;
    HideControlsRunnable(PlayControlView controlView) {
        owner = controlView;
    }

    @Override
    public final void run() {
        owner.hideControls();
    }
}
