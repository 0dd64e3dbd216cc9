/*
 * Keeps one MediaPlayer bound to the view's Surface, which exists only between the texture's
 * available and destroyed callbacks. start() before the surface exists only sets startPending, and
 * the texture callback repeats the start once the surface arrives. Each start first stops any
 * current player, then prepares asynchronously. onPrepared and stop each post a SightPlayRunnable
 * so that the keep-screen-on flag follows isPlaying().
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * Plays a short video (a sight) on a TextureView: muted and in a loop, started when its surface
 * is there. The screen stays on while it plays (SightPlayRunnable brings each change of state to
 * the UI thread).
 */
public class SightPlayViewImpl extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener {
    private MediaPlayer player;
    private Surface surface;
    private String path;
    /**
     * True only while a start waits for the surface; stop() clears it.
     */
    private boolean startPending;

    public SightPlayViewImpl(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        if (this.surface == null) {
            this.startPending = true;
            return;
        }
        // Releases any older player first, so two players never share the surface.
        stop();
        try {
            this.player = new MediaPlayer();
            this.player.setDataSource(this.path);
            this.player.setSurface(this.surface);
            this.player.setLooping(true);
            this.player.setVolume(0f, 0f);
            this.player.setOnPreparedListener(this);
            // prepareAsync returns at once; playback begins in onPrepared.
            this.player.prepareAsync();
        } catch (Exception e) {
            Logger.error("SightPlayViewImpl", "play " + this.path + " error", e);
            // On failure the half-made player is released here as well.
            stop();
        }
    }

    public void stop() {
        this.startPending = false;
        if (this.player != null) {
            this.player.release();
            this.player = null;
            // Posted only when a player existed. It runs after the release, when isPlaying() is
            // false, so the screen is no longer kept on.
            post(new SightPlayRunnable(this));
        }
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // Posted after start(), so when it runs isPlaying() reports true.
        post(new SightPlayRunnable(this));
    }

    final void updatePlayState() {
        setKeepScreenOn(isPlaying());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.surface = new Surface(texture);
        if (this.startPending) {
            this.startPending = false;
            start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        stop();
        this.surface.release();
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
