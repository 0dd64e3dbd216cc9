/*
 * Runs a MediaPlayer for a URL or file path on a "UrlPlay" HandlerThread, with a second
 * "UrlPlayProgress" thread that polls the position while the video plays. Public methods only
 * queue message codes; the package-level handle methods do the work. releasePlayer changes the
 * player and the playing flag under releaseLock, and handleCheckProgress reads them under the same
 * lock, so a poll never calls a released player. Position and duration are volatile copies that
 * other threads, such as the controls, read without touching the player.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.util.HashMap;

/**
 * Plays a video from a URL (or a file) on a TextureView. Commands run in order on the play
 * thread (UrlPlayHandler: 0 start, 1 pause, 3 resume, 4 stop, 5 thumbnail, 6 clear, 7 draw a
 * bitmap, 8 release, 9 frame shown, 10 seek, 11 restart, 12 play params, 13 reset); while it
 * plays, the position is read every PROGRESS_INTERVAL on the progress thread
 * (UrlPlayProgressHandler: 14 check, 15 quit), where a PlayControlView reads it.
 */
public class UrlPlayViewImpl extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Poll period in ms. Against the controls' 1000 ms refresh, the time they show is at most
     * about 1.5 s old.
     */
    static final long PROGRESS_INTERVAL = 500L;

    final Object surfaceLock = new Object();
    /**
     * Held by releasePlayer and handleCheckProgress, so the progress thread never calls a player
     * while the play thread releases it.
     */
    final Object releaseLock = new Object();
    /**
     * release() waits on this lock for at most 2000 ms, and returns earlier only if something
     * notifies it.
     */
    final Object quitLock = new Object();
    Surface surface;
    private final UrlPlayHandler playHandler;
    private HandlerThread progressThread;
    private UrlPlayProgressHandler progressHandler;
    private MediaPlayer player;
    private Surface attachedSurface;
    private String url;
    private boolean loop;
    private Bitmap thumbnail;
    private volatile boolean playing;
    private volatile boolean firstFrameShown;
    /**
     * Last polled position in ms. Seeks set it at once; stop and reset zero it.
     */
    private volatile int position;
    /**
     * Read once after prepare. It stays after stop, and only reset zeroes it, so 0 means nothing
     * has been prepared since construction or the last reset.
     */
    private volatile int duration;

    public UrlPlayViewImpl(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        HandlerThread playThread = new HandlerThread("UrlPlay");
        playThread.start();
        this.playHandler = new UrlPlayHandler(this, playThread.getLooper());
        this.progressThread = new HandlerThread("UrlPlayProgress");
        this.progressThread.start();
        this.progressHandler = new UrlPlayProgressHandler(this, this.progressThread.getLooper());
    }

    public void setVideoUrl(String url) {
        this.url = url;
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
        this.playHandler.obtainMessage(10, msec, 0).sendToTarget();
    }

    public void restart() {
        this.playHandler.sendEmptyMessage(11);
    }

    public void setPlayParams(VideoPlayParams params) {
        this.playHandler.obtainMessage(12, params).sendToTarget();
    }

    public void reset() {
        this.playHandler.sendEmptyMessage(13);
    }

    /** Ends playback and both threads; waits until the play thread has released everything. */
    public void release() {
        synchronized (this.quitLock) {
            // The lock is taken before the message is sent, so a notify cannot come before wait()
            // starts. After 2000 ms the call returns anyway.
            this.playHandler.sendEmptyMessage(8);
            try {
                this.quitLock.wait(2000);
            } catch (InterruptedException e) {
                Logger.logError("UrlPlayViewImpl", "release", e);
            }
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public int getCurrentPosition() {
        return this.position;
    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        synchronized (this.surfaceLock) {
            // The earlier surface is released before the new one replaces it, so a view that comes
            // back does not keep two.
            if (this.surface != null) {
                this.surface.release();
            }
            this.surface = new Surface(texture);
            this.surfaceLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Only the player is stopped. The surface field stays set until the next available
        // callback or releaseSurface releases it.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        this.playHandler.sendEmptyMessage(9);
    }

    final void attachSurface(Surface surface) {
        // Skips a null player, a null surface and a surface the player already has.
        if (this.player != null && surface != null && surface != this.attachedSurface) {
            this.player.setSurface(surface);
            this.attachedSurface = surface;
        }
    }

    /** Prepares the video on this thread the first time, then plays; the progress checks start. */
    final void handleStart() {
        try {
            if (this.player == null) {
                this.player = new MediaPlayer();
                this.player.setDataSource(this.url);
                this.player.setLooping(this.loop);
                // Cleared so that attachSurface always hands the surface to the fresh player.
                this.attachedSurface = null;
                attachSurface(this.surface);
                this.player.prepare();
                // Read once right after prepare. A source of unknown length may report -1 here.
                this.duration = this.player.getDuration();
            }
            this.player.start();
            this.playing = true;
            // Starts the poll loop, which keeps itself going with delayed messages while playing
            // is true.
            this.progressHandler.sendEmptyMessage(14);
        } catch (Exception e) {
            Logger.logError("UrlPlayViewImpl", "start " + this.url + " error", e);
            // Any failure drops the player so the next play starts over. playing stays false, so a
            // queued poll returns at once.
            releasePlayer();
        }
    }

    final void handlePause() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
        this.playing = false;
    }

    final void handleResume() {
        if (this.player != null) {
            this.player.start();
            this.playing = true;
            this.progressHandler.sendEmptyMessage(14);
        }
    }

    final void handleStop() {
        releasePlayer();
        this.position = 0;
    }

    final void handleSeek(int msec) {
        if (this.player != null) {
            this.player.seekTo(msec);
            // The position is set to the target at once, so the controls jump there before the
            // next poll.
            this.position = msec;
        }
    }

    final void handleRestart() {
        // Rewinds and plays the existing player; without one it does nothing.
        if (this.player != null) {
            this.player.seekTo(0);
            this.player.start();
            this.playing = true;
            this.progressHandler.sendEmptyMessage(14);
        }
    }

    final void handleReset() {
        releasePlayer();
        this.position = 0;
        this.duration = 0;
        this.firstFrameShown = false;
    }

    /** A frame reached the view; the first one marks the video as showing. */
    final void handleUpdate() {
        // Frames that arrive while not playing do not count.
        if (!this.firstFrameShown && this.playing) {
            this.firstFrameShown = true;
            Logger.log("UrlPlayViewImpl", "first frame shown");
        }
    }

    final void applyPlayParams(VideoPlayParams params) {
        this.url = params.mVideoId;
        this.thumbnail = null;
        this.loop = params.mLoop;
        if (this.player != null) {
            this.player.setLooping(this.loop);
        }
    }

    /** The first frame of the video, kept after the first call until the url changes. */
    final Bitmap getThumbnail() {
        if (this.thumbnail == null && this.url != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A URL starting with "http", which also covers https, uses the overload with a
                // header map meant for network sources. Anything else is treated as a local path.
                if (this.url.startsWith("http")) {
                    retriever.setDataSource(this.url, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(this.url);
                }
                // A failure leaves thumbnail null, so the next call tries again.
                this.thumbnail = retriever.getFrameAtTime(0);
            } catch (Exception e) {
                Logger.logError("UrlPlayViewImpl", "thumbnail of " + this.url + " error", e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return this.thumbnail;
    }

    /** Draws the bitmap over the whole view (before playback takes the surface). */
    final void drawBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // lockCanvas returns null when no surface is available, and then nothing is drawn.
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            unlockCanvasAndPost(canvas);
        }
    }

    final void resetDisplay() {
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            // Paints the whole view black; nothing happens if the canvas cannot be locked.
            canvas.drawColor(Color.BLACK);
            unlockCanvasAndPost(canvas);
        }
    }

    /** Reads the position while playing, and again after PROGRESS_INTERVAL. */
    final void handleCheckProgress() {
        synchronized (this.releaseLock) {
            // A local copy taken under the lock, so the player cannot be released between the
            // check and the calls.
            MediaPlayer player = this.player;
            if (player == null || !this.playing) {
                return;
            }
            this.position = player.getCurrentPosition();
            // A video that has ended without looping reports false here. That ends the loop and
            // turns the controls' button back to play.
            this.playing = player.isPlaying();
        }
        if (this.playing) {
            // Scheduled outside the lock. Two seconds of playback give about four polls.
            this.progressHandler.sendEmptyMessageDelayed(14, PROGRESS_INTERVAL);
        }
    }

    final void handleProgressQuit() {
        // Drops any pending poll; a later start or resume sends a new one.
        this.progressHandler.removeMessages(14);
    }

    final void releaseProgressHandler() {
        this.progressHandler = null;
    }

    final void releaseProgressThread() {
        this.progressThread = null;
    }

    final void releasePlayer() {
        // Same lock as the poll, so the player becomes null and playing false together.
        synchronized (this.releaseLock) {
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            this.attachedSurface = null;
            this.playing = false;
        }
    }

    final void releaseSurface() {
        synchronized (this.surfaceLock) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        }
    }

    /** After release: the thumbnail goes and the progress thread quits (message 15). */
    final void releaseResources() {
        this.thumbnail = null;
        // The handler may already be null after releaseProgressHandler, so message 15 is sent only
        // while it exists.
        if (this.progressHandler != null) {
            this.progressHandler.sendEmptyMessage(15);
        }
    }
}
