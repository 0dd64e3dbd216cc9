/*
 * Wraps a platform VideoView in a FrameLayout, with a thumbnail image stacked over it and a small
 * caption pinned to the bottom right. setUp points the video at a URL and shows the thumbnail
 * again. A tap on the thumbnail hides it and starts playback, and a tap on the caption is
 * forwarded to the listener set through setOnDetailClickListener. The MediaPlayer captured once
 * the video is prepared is what restVolince needs, so before preparation that call does nothing.
 * myResetProgressAndTime seeks back to zero and covers the video again.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.shanghai.library.video.Jzvd;
import com.app.shanghai.metro.R;

/**
 * The video advert player: the thumbnail until a tap starts the video (platform VideoView), a
 * "details" button for the advert's page. On a mobile network a playing video is paused.
 */
public class VideoJzvdStd extends FrameLayout {

    /**
     * Public so callers can load a cover image into it. It is added after the video, so it draws
     * on top and hides the video until tapped.
     */
    public ImageView thumbImageView;
    private final VideoView videoView;
    private final TextView detailView;
    /**
     * Null until the VideoView reports it prepared; only restVolince reads it.
     */
    private MediaPlayer mediaPlayer;
    private Jzvd.OnDetailClickListener onDetailClickListener;

    public VideoJzvdStd(Context context) {
        this(context, null);
    }

    public VideoJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Children added later draw above earlier ones, so the video goes first, then the
        // thumbnail covering it, then the caption over both.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        detailView = new TextView(context);
        detailView.setText(R.string.video_detail);
        detailView.setPadding(16, 8, 16, 8);
        // A semi-transparent black (alpha 0x99) behind white text keeps the caption readable over
        // any frame.
        detailView.setBackgroundColor(0x99000000);
        detailView.setTextColor(0xFFFFFFFF);
        addView(detailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        // Keeps the player for restVolince each time the VideoView reports preparation.
        videoView.setOnPreparedListener(player -> mediaPlayer = player);
        thumbImageView.setOnClickListener(v -> {
            thumbImageView.setVisibility(View.GONE);
            videoView.start();
        });
        detailView.setOnClickListener(v -> {
            if (onDetailClickListener != null) {
                onDetailClickListener.onDetailClick();
            }
        });
    }

    /**
     * Parses the URL into a URI for the VideoView and brings the thumbnail back, so a reused view
     * shows its cover again before the next tap.
     */
    public void setUp(String url, String title, int screen) {
        videoView.setVideoURI(Uri.parse(url));
        thumbImageView.setVisibility(View.VISIBLE);
    }

    public void setOnDetailClickListener(Jzvd.OnDetailClickListener listener) {
        this.onDetailClickListener = listener;
    }

    /** On a mobile (not Wi-Fi) network a playing video stops. */
    public void checkIs4G(Context context) {
        // Without a connectivity service or an active network, info stays null and nothing is
        // paused; Wi-Fi or any other non-mobile type also leaves playback running.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && videoView.isPlaying()) {
            pause();
        }
    }

    public void pause() {
        videoView.pause();
    }

    /** Back to full volume (a playing video's player). */
    public void restVolince() {
        // Acts only while playing and after preparation; 1f is full scale for both the left and
        // right channels.
        if (mediaPlayer != null && videoView.isPlaying()) {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    /** Back to the start, behind the thumbnail. */
    public void myResetProgressAndTime() {
        // Seeking to 0 resets the position, and the visible thumbnail lets a later tap start over
        // through the click listener set in the constructor.
        videoView.seekTo(0);
        thumbImageView.setVisibility(View.VISIBLE);
    }
}
