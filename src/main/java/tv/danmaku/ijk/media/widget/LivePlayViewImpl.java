/*
 * Drives a MediaPlayer for a live source from a "LivePlay" HandlerThread, while its timers run on
 * the main looper. uiHandler holds the start timeout and a repeating update task, and each update
 * queues a buffering check back onto the play thread. A fresh player and Surface are opened for
 * every play or restart, then started with a blocking prepare. onInfo records when buffering
 * starts and ends so that checkBuffering can measure how long it has lasted. The flags are
 * volatile because the player callback, main and play threads all touch them.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * Plays a live stream on a TextureView. Commands run in order on the play thread
 * (LivePlayViewHandler: 0 start, 1 stop, 3 pause, 4 resume, 5 show the last frame, 7 show a
 * bitmap, 8 release, 9 frame shown, 10 restart, 11 buffering check). A stream that shows no frame
 * within START_TIMEOUT stops with info INFO_TIMEOUT (LivePlayTimeoutTask); while it plays, a
 * check every UPDATE_INTERVAL (LivePlayUpdateTask) restarts a stream buffering longer than
 * BUFFERING_LIMIT. Player infos go on to the info listener.
 */
public class LivePlayViewImpl extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnInfoListener {
    /**
     * An info code handled by onInfo like a player info. If it arrives before the first frame, the
     * stream is stopped.
     */
    static final int INFO_TIMEOUT = 20000;
    static final long START_TIMEOUT = 15000L;
    static final long UPDATE_INTERVAL = 1000L;
    /**
     * Example: with bufferingSince = 50,000 ms, a check at 60,500 sees 10,500 > 10,000 and
     * restarts. A check at exactly 60,000 sees 10,000, which is not greater, and waits for the
     * next tick. With checks every 1000 ms, a restart comes 10 to 11 s after buffering began.
     */
    static final long BUFFERING_LIMIT = 10000L;

    final Object surfaceLock = new Object();
    /**
     * Set on the caller's thread before message 0 is queued, and reused by restartPlayback.
     */
    String playSource;
    private final LivePlayViewHandler playHandler;
    /**
     * Timers run on the main looper, so a waiting timeout or update never occupies the play
     * thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final LivePlayTimeoutTask timeoutTask = new LivePlayTimeoutTask(this);
    private final LivePlayUpdateTask updateTask = new LivePlayUpdateTask(this);
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer player;
    private Surface surface;
    private Bitmap lastFrame;
    private volatile boolean playing;
    private volatile boolean firstFrameShown;
    /**
     * Elapsed-realtime ms when buffering began; 0 means not buffering. Written by onInfo and read
     * by checkBuffering.
     */
    private volatile long bufferingSince;

    public LivePlayViewImpl(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        HandlerThread playThread = new HandlerThread("LivePlay");
        playThread.start();
        this.playHandler = new LivePlayViewHandler(this, this, playThread.getLooper());
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void play(String source) {
        this.playSource = source;
        this.playHandler.sendEmptyMessage(0);
    }

    public void stop() {
        this.playHandler.sendEmptyMessage(1);
    }

    public void pause() {
        this.playHandler.sendEmptyMessage(3);
    }

    public void resume() {
        this.playHandler.sendEmptyMessage(4);
    }

    public void showLastFrame() {
        this.playHandler.sendEmptyMessage(5);
    }

    public void showCover(Bitmap bitmap) {
        this.playHandler.obtainMessage(7, bitmap).sendToTarget();
    }

    public void release() {
        // Pending timeout and update tasks are removed at once so neither fires after release.
        // Message 8 still runs after the commands already queued.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.playHandler.sendEmptyMessage(8);
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isFirstFrameShown() {
        return this.firstFrameShown;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // This only wakes waiters. The Surface itself is made in openSource from
        // getSurfaceTexture().
        synchronized (this.surfaceLock) {
            this.surfaceLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // stop() queues message 1, so the player is released on the play thread after any queued
        // commands. Returning true lets the view release the texture.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        this.playHandler.sendEmptyMessage(9);
    }

    /**
     * Infos of the player (and the start timeout): the first frame ends the timeout, buffering is
     * timed, and a timeout before the first frame stops the stream.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.info("LivePlayViewImpl", "onInfo what: " + what + ", extra: " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Rendering start queues the same message as onSurfaceTextureUpdated, so whichever
                // arrives first marks the first frame.
                this.playHandler.sendEmptyMessage(9);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so
                // the measured length of buffering stays right.
                this.bufferingSince = SystemClock.elapsedRealtime();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.bufferingSince = 0;
                break;
            case INFO_TIMEOUT:
                // A timeout after the first frame is swallowed and not forwarded. Before the first
                // frame, the stream stops and the listener still hears the timeout.
                if (this.firstFrameShown) {
                    return true;
                }
                stop();
                break;
            default:
                break;
        }
        // Every other info, including the ones handled above, goes on to the listener. Returning
        // true tells the player the info was handled.
        if (this.infoListener != null) {
            this.infoListener.onInfo(mp, what, extra);
        }
        return true;
    }

    /** A new player for the stream, on this view's surface. */
    final void openSource(String source) {
        // Any earlier player and surface are released first, so a restart never leaves two players
        // on one texture.
        releasePlayer();
        try {
            this.player = new MediaPlayer();
            this.player.setDataSource(source);
            this.player.setOnInfoListener(this);
            // A new Surface is made for each player and released together with it in
            // releasePlayer.
            this.surface = new Surface(getSurfaceTexture());
            this.player.setSurface(this.surface);
        } catch (Exception e) {
            // On failure both are dropped, and startPlayback then returns early because player is
            // null.
            Logger.error("LivePlayViewImpl", "open " + source + " error", e);
            releasePlayer();
        }
    }

    final void startPlayback() {
        if (this.player == null) {
            return;
        }
        try {
            // Reset before prepare so that the first-frame flag and the buffering time belong to
            // this start only.
            this.firstFrameShown = false;
            this.bufferingSince = 0;
            // prepare() blocks the play thread until the stream is ready; commands sent meanwhile
            // wait in the queue.
            this.player.prepare();
            this.player.start();
            this.playing = true;
            // Removing before posting keeps a single pending copy of each task, whether this is a
            // first start or a restart.
            this.uiHandler.removeCallbacks(this.timeoutTask);
            this.uiHandler.postDelayed(this.timeoutTask, START_TIMEOUT);
            this.uiHandler.removeCallbacks(this.updateTask);
            this.uiHandler.postDelayed(this.updateTask, UPDATE_INTERVAL);
        } catch (Exception e) {
            Logger.error("LivePlayViewImpl", "start " + this.playSource + " error", e);
            releasePlayer();
        }
    }

    final void stopPlayback() {
        // The timers are cancelled before the player is released, so neither fires against a
        // stopped stream.
        this.uiHandler.removeCallbacks(this.timeoutTask);
        this.uiHandler.removeCallbacks(this.updateTask);
        releasePlayer();
    }

    final void pausePlayback() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
        this.playing = false;
    }

    final void resumePlayback() {
        if (this.player != null) {
            this.player.start();
            this.playing = true;
            // Resume restarts the repeating checks, which update() stops posting once playing is
            // false. The start timeout is not set again.
            this.uiHandler.removeCallbacks(this.updateTask);
            this.uiHandler.postDelayed(this.updateTask, UPDATE_INTERVAL);
        }
    }

    final void restartPlayback() {
        Logger.info("LivePlayViewImpl", "restart " + this.playSource);
        // Reuses the same source. A failed open leaves player null, so startPlayback does nothing
        // and the update loop ends at its next tick.
        openSource(this.playSource);
        startPlayback();
    }

    final void updateFrame() {
        if (!this.firstFrameShown && this.playing) {
            this.firstFrameShown = true;
            this.uiHandler.removeCallbacks(this.timeoutTask);
        }
    }

    /** Runs every UPDATE_INTERVAL while the stream plays: the buffering check on the play thread. */
    final void update() {
        if (this.playing) {
            this.playHandler.sendEmptyMessage(11);
            // The task reposts itself only while playing, so pause, stop or a failed restart ends
            // the loop.
            this.uiHandler.postDelayed(this.updateTask, UPDATE_INTERVAL);
        }
    }

    final void checkBuffering() {
        long since = this.bufferingSince;
        // A value of 0 means not buffering; see BUFFERING_LIMIT for a worked case.
        if (since > 0 && SystemClock.elapsedRealtime() - since > BUFFERING_LIMIT) {
            restartPlayback();
        }
    }

    /** The frame on the view now, kept as the last frame. */
    final Bitmap getThumbnail() {
        // getBitmap() copies the current frame at the view's size. A null result, when there is no
        // texture yet, keeps the previous frame.
        Bitmap frame = getBitmap();
        if (frame != null) {
            this.lastFrame = frame;
        }
        return this.lastFrame;
    }

    /** Draws the bitmap over the view when no stream is on it. */
    final void showBitmap(Bitmap bitmap) {
        // A non-null player means a stream owns the view, so nothing is drawn.
        if (bitmap == null || this.player != null) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            unlockCanvasAndPost(canvas);
        }
    }

    final void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        // The Surface belongs to the player and is released with it; the SurfaceTexture stays with
        // the view.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        this.playing = false;
    }
}
