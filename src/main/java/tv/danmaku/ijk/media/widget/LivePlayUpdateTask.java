package tv.danmaku.ijk.media.widget;

/**
 * Each time this runs, it calls update on the owner.
 */
final class LivePlayUpdateTask implements Runnable {
    final LivePlayViewImpl owner;

    LivePlayUpdateTask(LivePlayViewImpl outter) {
        this.owner = outter;
    }

    @Override
    public final void run() {
        this.owner.update();
    }
}
