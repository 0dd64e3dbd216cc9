/*
 * Wraps a MediaPlayer so that callers of this SurfaceView only post commands, and a dedicated
 * HandlerThread runs them one at a time. This keeps the player and its attached surface on that
 * one thread. The surface arrives through the SurfaceHolder callbacks and is handed over under
 * surfaceLock. The player is created lazily on the first start and bound to that surface through
 * attachSurface. The first rendered frame, reported through onInfo, comes back as a message. The
 * playing and firstFrameShown flags carry state back to callers, and release blocks its caller for
 * up to two seconds while the play thread tears everything down.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * Plays a video file on a SurfaceView. Commands run in order on the play thread
 * (VideoSurfaceHandler: 0 start, 1 pause, 3 resume, 4 stop, 5 thumbnail, 6 clear, 7 draw a
 * bitmap, 8 release, 9 first frame, 10 seek, 11 restart).
 */
public class VideoSurfaceViewImpl extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnInfoListener {
    /**
     * Guards surface, which the holder callbacks set and clear while the play thread reads it;
     * notifyAll on this lock wakes any thread waiting for a surface to appear.
     */
    final Object surfaceLock = new Object();
    final Object releaseLock = new Object();
    /**
     * Monitor for release: the caller waits on it after queueing message 8.
     */
    final Object quitLock = new Object();
    /**
     * The holder's current surface, or null when there is none; the shown code writes it only
     * while holding surfaceLock.
     */
    Surface surface;
    private final VideoSurfaceHandler playHandler;
    private MediaPlayer player;
    /**
     * The surface last given to player, so the same surface is not set twice; it is reset to null
     * whenever the player is replaced or released.
     */
    private Surface attachedSurface;
    private String path;
    private Bitmap thumbnail;
    /**
     * These are volatile because the play thread writes them while isPlaying and isFirstFrameShown
     * read them from the caller's thread.
     */
    private volatile boolean playing;
    private volatile boolean firstFrameShown;

    public VideoSurfaceViewImpl(Context context) {
        super(context);
        getHolder().addCallback(this);
        // Each view starts its own thread, and that thread's looper drives playHandler, so every
        // command below is only queued and returns at once.
        HandlerThread playThread = new HandlerThread("VideoSurface");
        playThread.start();
        this.playHandler = new VideoSurfaceHandler(this, playThread.getLooper());
    }

    public void setVideoPath(String path) {
        this.path = path;
        // Dropping the cached frame makes the next getThumbnail read it from the new path.
        this.thumbnail = null;
    }

    public void play() {
        this.playHandler.sendEmptyMessage(0);
    }

    public void pause() {
        this.playHandler.sendEmptyMessage(1);
    }

    public void resume() {
        this.playHandler.sendEmptyMessage(3);
    }

    public void stop() {
        this.playHandler.sendEmptyMessage(4);
    }

    public void showThumbnail() {
        this.playHandler.sendEmptyMessage(5);
    }

    public void clearDisplay() {
        this.playHandler.sendEmptyMessage(6);
    }

    public void drawThumbnail(Bitmap bitmap) {
        this.playHandler.obtainMessage(7, bitmap).sendToTarget();
    }

    public void seekTo(int msec) {
        // The position in milliseconds travels in arg1; arg2 is unused.
        this.playHandler.obtainMessage(10, msec, 0).sendToTarget();
    }

    public void restart() {
        this.playHandler.sendEmptyMessage(11);
    }

    /** Ends playback and the play thread; waits until it has released everything. */
    public void release() {
        // The message is sent while quitLock is held, so a notify issued under the same lock
        // cannot arrive before wait starts and be lost.
        synchronized (this.quitLock) {
            this.playHandler.sendEmptyMessage(8);
            try {
                // The wait is bounded: after 2000 ms the caller returns even if nothing notified
                // it, and an interrupt is logged and also ends the wait.
                this.quitLock.wait(2000);
            } catch (InterruptedException e) {
                Logger.logError("VideoSurfaceViewImpl", "release", e);
            }
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isFirstFrameShown() {
        return this.firstFrameShown;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this.surfaceLock) {
            this.surface = holder.getSurface();
            // The surface is stored before the notify, so a woken waiter already sees it.
            this.surfaceLock.notifyAll();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This only queues the stop, so the player is released later on the play thread, after
        // this callback has already cleared surface.
        stop();
        synchronized (this.surfaceLock) {
            this.surface = null;
        }
    }

    /** The first rendered frame comes as an info of the player. */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Other info codes are ignored, and returning false reports the info as not handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.playHandler.sendEmptyMessage(9);
        }
        return false;
    }

    final void attachSurface(Surface surface) {
        // Does nothing without a player or a surface, and skips setSurface when this surface is
        // already attached.
        if (this.player != null && surface != null && surface != this.attachedSurface) {
            this.player.setSurface(surface);
            this.attachedSurface = surface;
        }
    }

    final void handleStart() {
        try {
            // A player is built and prepared only when none exists; a start on an existing player
            // continues from its current position.
            if (this.player == null) {
                this.player = new MediaPlayer();
                this.firstFrameShown = false;
                this.player.setDataSource(this.path);
                this.player.setOnInfoListener(this);
                // Cleared so that attachSurface binds the holder's surface to this new player; if
                // surface is still null, the player is prepared without one.
                this.attachedSurface = null;
                attachSurface(this.surface);
                // prepare is synchronous, so the play thread blocks until the file is ready and
                // later commands wait behind it.
                this.player.prepare();
            }
            this.player.start();
            this.playing = true;
        } catch (Exception e) {
            Logger.logError("VideoSurfaceViewImpl", "start " + this.path + " error", e);
            // Any failure drops the half-built player, so the next start builds a fresh one.
            releasePlayer();
        }
    }

    final void handlePause() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
        // Cleared even when there is no player or it was not playing.
        this.playing = false;
    }

    final void handleResume() {
        if (this.player != null) {
            this.player.start();
            this.playing = true;
        }
    }

    final void handleStop() {
        releasePlayer();
    }

    final void handleSeek(int msec) {
        if (this.player != null) {
            this.player.seekTo(msec);
        }
    }

    final void handleRestart() {
        if (this.player != null) {
            // Seeks to 0 ms and then starts, whether the player was playing, paused or finished.
            this.player.seekTo(0);
            this.player.start();
            this.playing = true;
        }
    }

    final void handleUpdate() {
        // Only the first frame after a new player flips the flag and logs; handleStart resets the
        // flag.
        if (!this.firstFrameShown) {
            this.firstFrameShown = true;
            Logger.log("VideoSurfaceViewImpl", "first frame shown");
        }
    }

    /** The first frame of the video, kept after the first call until the path changes. */
    final Bitmap getThumbnail() {
        // The result is cached; a failed read leaves thumbnail null so the next call tries again,
        // and with no path it returns null.
        if (this.thumbnail == null && this.path != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.path);
                // Time 0 µs asks for a frame at the very start of the file.
                this.thumbnail = retriever.getFrameAtTime(0);
            } catch (Exception e) {
                Logger.logError("VideoSurfaceViewImpl", "thumbnail of " + this.path + " error", e);
            } finally {
                // The retriever is released whether or not the read worked, and a failure while
                // releasing is swallowed.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return this.thumbnail;
    }

    final void drawBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // lockCanvas gives null when the surface is not ready, and then nothing is drawn.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            // A null source rect takes the whole bitmap, which is stretched to fill the canvas
            // without keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    final void resetDisplay() {
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    final void releasePlayer() {
        // Can be called with no player; it still clears attachedSurface and playing.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.attachedSurface = null;
        this.playing = false;
    }

    /** The surface is the holder's: it is only let go here. */
    final void releaseSurface() {
        synchronized (this.surfaceLock) {
            this.surface = null;
        }
    }

    final void releaseResources() {
        this.thumbnail = null;
    }
}
