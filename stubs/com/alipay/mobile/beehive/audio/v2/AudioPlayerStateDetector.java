package com.alipay.mobile.beehive.audio.v2;

import com.alipay.mobile.beehive.audio.model.AudioDetail;

/**
 * Stand-in for the beehive audio player's state listener base (outside code). Registered with
 * GlobalAudioPlayer, it is told the current state at once and then every change; its player service
 * is the global player, which holds the last error.
 */
public abstract class AudioPlayerStateDetector {
    protected GlobalAudioPlayer mMusicPlayerService = GlobalAudioPlayer.getInstance();
    protected final String mTaskId;

    public AudioPlayerStateDetector(String taskId) {
        this.mTaskId = taskId;
    }

    protected abstract void onStateChange(AudioDetail audio, PlayerState state);
}
