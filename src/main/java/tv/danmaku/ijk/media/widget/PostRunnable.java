/*
 * Wraps a BaseCameraView so that running it calls the view's runPosted.
 */
package tv.danmaku.ijk.media.widget;

final class PostRunnable implements Runnable {
	final BaseCameraView owner;

	PostRunnable(BaseCameraView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.runPosted();
	}
}
