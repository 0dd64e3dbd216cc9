package com.alipay.multimedia.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Stand-in for the multimedia sound effect: one raw sound resource, played through MediaPlayer.
 */
public class SoundEffect {
    private final Context context;
    private final int rawResId;

    SoundEffect(Context context, int rawResId) {
        this.context = context.getApplicationContext();
        this.rawResId = rawResId;
    }

    public void play() {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
