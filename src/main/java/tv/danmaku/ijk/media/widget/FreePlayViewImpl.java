/*
 * Wraps a MediaPlayer for a local video path in a TextureView and runs the player on its own
 * "FreePlay" HandlerThread. The public methods only queue message codes on FreePlayViewHandler,
 * and the package-level methods such as startPlayback, pausePlayback and fitVideoSize do the work.
 * The surface is shared between the UI-thread texture callbacks and the play thread under
 * surfaceLock. The player is built on the first start and reused until stop, reset or a start
 * error releases it, so the next start prepares it again.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * Plays a video file freely (no controls) on a TextureView, fitted into the view at its own
 * aspect. Commands run in order on the play thread (FreePlayViewHandler: 0 start, 1 pause,
 * 3 resume, 5 thumbnail, 7 draw a bitmap, 8 release, 9 frame shown, 10 seek, 11 stop, 12 play
 * params, 13 surface again, 14 reset, 15 video size).
 */
public class FreePlayViewImpl extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Guards surface, which the texture callbacks replace and release while the play thread reads
     * it. notifyAll on this lock wakes any waiter for a new surface.
     */
    final Object surfaceLock = new Object();
    final Object releaseLock = new Object();
    /**
     * release() waits on this lock for at most 2000 ms, and returns earlier only if something
     * notifies it.
     */
    final Object quitLock = new Object();
    /**
     * The current surface. It is null before the texture is available and after the texture is
     * destroyed.
     */
    Surface surface;
    int videoWidth;
    int videoHeight;
    private final FreePlayViewHandler playHandler;
    private MediaPlayer player;
    /**
     * The surface last handed to the player, so that attachSurface can skip setting the same one
     * again. It is cleared whenever the player is released.
     */
    private Surface attachedSurface;
    private String path;
    private boolean loop;
    private Bitmap thumbnail;
    /**
     * Volatile because isPlaying() reads it on other threads while the play thread writes it.
     */
    private volatile boolean playing;
    /**
     * Set by the first frame that arrives while playing. Only resetPlayback clears it;
     * stopPlayback does not.
     */
    private volatile boolean firstFrameShown;

    public FreePlayViewImpl(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        // Each view starts its own thread. Its looper runs the queued commands one after another,
        // never two at once.
        HandlerThread playThread = new HandlerThread("FreePlay");
        playThread.start();
        this.playHandler = new FreePlayViewHandler(this, playThread.getLooper());
    }

    public void setVideoPath(String path) {
        // Clearing the thumbnail makes getThumbnail read the new file's first frame. A player that
        // already exists keeps the old path until it is released.
        this.path = path;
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

    public void showThumbnail() {
        this.playHandler.sendEmptyMessage(5);
    }

    public void drawThumbnail(Bitmap bitmap) {
        // The bitmap travels as the message's obj.
        this.playHandler.obtainMessage(7, bitmap).sendToTarget();
    }

    public void seekTo(int msec) {
        // The position in ms goes in arg1; arg2 is unused.
        this.playHandler.obtainMessage(10, msec, 0).sendToTarget();
    }

    public void stop() {
        this.playHandler.sendEmptyMessage(11);
    }

    public void setPlayParams(VideoPlayParams params) {
        this.playHandler.obtainMessage(12, params).sendToTarget();
    }

    public void reset() {
        this.playHandler.sendEmptyMessage(14);
    }

    /** Ends playback and the play thread; waits until it has released everything. */
    public void release() {
        // The lock is taken before the message is sent, so a notify on quitLock cannot come before
        // wait() starts. wait() gives up the lock while it waits and returns by itself after 2000
        // ms.
        synchronized (this.quitLock) {
            this.playHandler.sendEmptyMessage(8);
            try {
                this.quitLock.wait(2000);
            } catch (InterruptedException e) {
                Logger.error("FreePlayViewImpl", "release", e);
            }
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    /** A new surface (after the view came back) is given to the player at once (message 13). */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        synchronized (this.surfaceLock) {
            // The Surface is set under surfaceLock so the play thread sees either the old value or
            // the new one, and waiters are woken with it in place.
            this.surface = new Surface(texture);
            this.surfaceLock.notifyAll();
        }
        this.playHandler.sendEmptyMessage(13);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.playHandler.sendEmptyMessage(15);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Pause is queued first. Only the surface is released; the player object stays. Returning
        // true lets the view release the SurfaceTexture as well.
        pause();
        synchronized (this.surfaceLock) {
            if (this.surface != null) {
                this.surface.release();
            }
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        this.playHandler.sendEmptyMessage(9);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Runs on the player's callback thread. The size is stored before message 15 is queued, so
        // the play thread reads the new values.
        this.videoWidth = width;
        this.videoHeight = height;
        this.playHandler.sendEmptyMessage(15);
    }

    /** The surface goes to the player when it is a new one, or always when forced. */
    final void attachSurface(Surface surface, boolean force) {
        // A null player or surface is skipped, so a start before the texture is available leaves
        // the player with no surface until a later call attaches one.
        if (this.player != null && surface != null && (force || surface != this.attachedSurface)) {
            this.player.setSurface(surface);
            this.attachedSurface = surface;
        }
    }

    final void startPlayback() {
        try {
            // Play, pause, play again: the second start finds the player and only calls start().
            // After stop, reset or an error, player is null and the whole set-up runs again.
            // prepare() is synchronous and blocks this play thread.
            if (this.player == null) {
                this.player = new MediaPlayer();
                this.player.setDataSource(this.path);
                this.player.setLooping(this.loop);
                this.player.setOnVideoSizeChangedListener(this);
                attachSurface(this.surface, true);
                this.player.prepare();
            }
            this.player.start();
            this.playing = true;
        } catch (Exception e) {
            Logger.error("FreePlayViewImpl", "start " + this.path + " error", e);
            // Any failure in set-up, prepare or start drops the half-made player so that the next
            // start builds a fresh one; playing stays false.
            releasePlayer();
        }
    }

    final void pausePlayback() {
        // The isPlaying() check avoids pausing a player that is idle or finished. The playing flag
        // is cleared either way.
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
        this.playing = false;
    }

    final void resumePlayback() {
        // Without a player this does nothing, so resume before any start creates nothing.
        if (this.player != null) {
            this.player.start();
            this.playing = true;
        }
    }

    final void stopPlayback() {
        releasePlayer();
    }

    final void resetPlayback() {
        releasePlayer();
        this.firstFrameShown = false;
    }

    final void handleSeek(int msec) {
        if (this.player != null) {
            this.player.seekTo(msec);
        }
    }

    final void applyPlayParams(VideoPlayParams params) {
        // mVideoId is used as the file path. A running player keeps its old source; only looping
        // changes at once.
        this.path = params.mVideoId;
        this.thumbnail = null;
        this.loop = params.mLoop;
        if (this.player != null) {
            this.player.setLooping(this.loop);
        }
    }

    final void updateFrame() {
        // Frames that arrive while not playing do not count.
        if (!this.firstFrameShown && this.playing) {
            this.firstFrameShown = true;
            Logger.debug("FreePlayViewImpl", "first frame shown");
        }
    }

    /** Scales the video into the view at its own aspect, centred. */
    final void fitVideoSize(int width, int height) {
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // A zero size, from a view that is not yet laid out or a video size that is not yet known,
        // returns early and avoids dividing by zero; no transform is applied.
        if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 1920x1080 video give scale = min(0.5625, 1.778) =
        // 0.5625, so scaleX = 1920*0.5625/1080 = 1.0 and scaleY = 1080*0.5625/1920 ≈ 0.316. The
        // video fills the width, with bars above and below. The factors are relative to the view
        // because TextureView first stretches the video to fill it.
        float scale = Math.min(viewWidth / (float) width, viewHeight / (float) height);
        final float scaleX = width * scale / viewWidth;
        final float scaleY = height * scale / viewHeight;
        // setTransform is a view call, so the matrix is posted to the UI thread. The factors are
        // computed here and captured as finals.
        post(new Runnable() {
            @Override
            public void run() {
                Matrix matrix = new Matrix();
                matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
                setTransform(matrix);
            }
        });
    }

    /** The first frame of the video, kept after the first call until the path changes. */
    final Bitmap getThumbnail() {
        if (this.thumbnail == null && this.path != null) {
            // A failure leaves thumbnail null, so the next call tries again.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.path);
                this.thumbnail = retriever.getFrameAtTime(0);
            } catch (Exception e) {
                Logger.error("FreePlayViewImpl", "thumbnail of " + this.path + " error", e);
            } finally {
                try {
                    // The retriever is released in finally on both paths, and its own exceptions
                    // are ignored.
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
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            // A null source rect takes the whole bitmap, stretched to the canvas without keeping
            // its aspect.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            unlockCanvasAndPost(canvas);
        }
    }

    final void releasePlayer() {
        if (this.player != null) {
            // A released MediaPlayer cannot be reused, so the field is cleared. attachedSurface
            // and playing are reset with it so the next start sets everything up again.
            this.player.release();
            this.player = null;
        }
        this.attachedSurface = null;
        this.playing = false;
    }

    final void releaseSurface() {
        synchronized (this.surfaceLock) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        }
    }

    final void releaseResources() {
        // Only the thumbnail is dropped here; the player and the surface have their own release
        // methods.
        this.thumbnail = null;
    }
}
