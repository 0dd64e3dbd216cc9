/*
 * Shows a countdown as TextView text, driven by a platform CountDownTimer that ticks each second.
 * start replaces any running timer, shows the full time at once and redraws on each tick. At the
 * end it shows zero before calling the end listener. The timer is cancelled by stop and on detach,
 * so no ticks reach a view that has left its window.
 */
package com.app.shanghai.library.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a time down to zero once a second ("mm:ss", or the minutes or seconds alone as the config
 * says) and tells the end listener when it is over.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView view);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener endListener;
    private boolean showMinute = true;
    private boolean showSecond = true;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next show call; the text on screen is not redrawn.
     */
    public void dynamicShow(CountdownConfig config) {
        showMinute = config.showMinute;
        showSecond = config.showSecond;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    public void start(long millis) {
        // Stopping first ensures two timers never write the same text.
        stop();
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        // Rounds up to whole seconds, so 61500 ms gives 62 s, shown as "01:02"; zero appears only
        // when no time at all is left.
        long seconds = (millis + 999) / 1000;
        if (showMinute && showSecond) {
            setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        } else if (showMinute) {
            // Minutes alone also round up: 62 s gives 2, and 60 s gives 1.
            setText(String.valueOf((seconds + 59) / 60));
        } else {
            // Whenever showMinute is false the total seconds are shown, whatever showSecond says;
            // for example, 62 s gives "62".
            setText(String.valueOf(seconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
