/*
 * Builds a row of a button, a stretching SeekBar and a time label over a UrlPlayViewImpl, reading
 * only its polled position, duration and playing flag. showControls arms two runnables on this
 * view's queue: a hide after 3 s, and a progress refresh that reposts itself every second while
 * the controls are visible. A click or the end of a drag arms both again, so the controls stay up
 * while in use.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.shanghai.metro.R;

import java.util.Locale;

/**
 * The controls over a URL video: play/pause, the progress bar and the time. Shown, they follow
 * the video every PROGRESS_INTERVAL (UpdateProgressRunnable) and hide after HIDE_DELAY
 * (HideControlsRunnable); dragging the bar seeks.
 */
public class PlayControlView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    static final long HIDE_DELAY = 3000L;
    static final long PROGRESS_INTERVAL = 1000L;

    private final UrlPlayViewImpl player;
    private final Button playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final HideControlsRunnable hideRunnable = new HideControlsRunnable(this);
    private final UpdateProgressRunnable progressRunnable = new UpdateProgressRunnable(this);

    public PlayControlView(Context context, UrlPlayViewImpl player) {
        super(context);
        this.player = player;
        this.playButton = new Button(context);
        this.playButton.setOnClickListener(this);
        addView(this.playButton);
        this.seekBar = new SeekBar(context);
        this.seekBar.setOnSeekBarChangeListener(this);
        // Width 0 with weight 1 lets the bar take all the space the button and label leave.
        addView(this.seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        this.timeView = new TextView(context);
        addView(this.timeView);
        showControls();
    }

    public void showControls() {
        setVisibility(VISIBLE);
        // Removing first keeps one pending copy of each runnable, so repeated calls push the hide
        // back by the full delay.
        removeCallbacks(this.hideRunnable);
        postDelayed(this.hideRunnable, HIDE_DELAY);
        removeCallbacks(this.progressRunnable);
        post(this.progressRunnable);
    }

    final void hideControls() {
        setVisibility(GONE);
        // Progress stops so that nothing reposts while the controls are gone.
        removeCallbacks(this.progressRunnable);
    }

    final void updateProgress() {
        int duration = this.player.getDuration();
        int position = this.player.getCurrentPosition();
        // Before a video is prepared the duration is 0, giving an empty bar and "00:00/00:00".
        this.seekBar.setMax(duration);
        this.seekBar.setProgress(position);
        this.timeView.setText(formatTime(position) + "/" + formatTime(duration));
        this.playButton.setText(this.player.isPlaying() ? R.string.media_pause : R.string.media_play);
        // Once hidden, the refresh stops reposting until showControls starts it again.
        if (getVisibility() == VISIBLE) {
            postDelayed(this.progressRunnable, PROGRESS_INTERVAL);
        }
    }

    private static String formatTime(int msec) {
        // Example: 125,400 ms gives 125 s, shown as "02:05". Minutes are not capped, so one hour
        // shows as "60:00".
        int seconds = msec / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View view) {
        if (this.player.isPlaying()) {
            this.player.pause();
        } else if (this.player.getDuration() > 0) {
            this.player.resume();
        } else {
            this.player.play();
        }
        showControls();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags seek. The setProgress calls in updateProgress arrive with fromUser false
        // and are ignored.
        if (fromUser) {
            this.player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Holding the bar cancels the hide; onStopTrackingTouch sets it again.
        removeCallbacks(this.hideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        showControls();
    }
}
