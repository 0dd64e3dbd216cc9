package com.alipay.mobile.beehive.audio.v2;

import android.text.TextUtils;

import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.multimedia.apxmmusic.PlayError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the beehive global audio player (outside code; the sound output is a device and is
 * not rebuilt). It keeps the audio being played and the player state, and tells every registered
 * detector of each change: play goes PREPARING then PLAYING, or ERROR (with a PlayError) for an
 * audio without a url; pause goes PAUSED while playing.
 */
public class GlobalAudioPlayer {
    public static final int ERROR_NO_URL = 1;

    private static GlobalAudioPlayer instance;

    private final List<AudioPlayerStateDetector> detectors = new CopyOnWriteArrayList<AudioPlayerStateDetector>();
    private AudioDetail audio;
    private PlayerState state = PlayerState.STOPPED;
    private PlayError error;

    public static synchronized GlobalAudioPlayer getInstance() {
        if (instance == null) {
            instance = new GlobalAudioPlayer();
        }
        return instance;
    }

    public void registerStateDetector(AudioPlayerStateDetector detector) {
        detectors.add(detector);
        detector.onStateChange(audio, state);
    }

    public void unregisterStateDetector(AudioPlayerStateDetector detector) {
        detectors.remove(detector);
    }

    public void playAudio(AudioDetail audioDetail) {
        audio = audioDetail;
        error = null;
        changeState(PlayerState.PREPARING);
        if (audioDetail == null || TextUtils.isEmpty(audioDetail.url)) {
            error = new PlayError(ERROR_NO_URL, "no audio url");
            changeState(PlayerState.ERROR);
        } else {
            changeState(PlayerState.PLAYING);
        }
    }

    public void pauseAudio() {
        if (state == PlayerState.PLAYING) {
            changeState(PlayerState.PAUSED);
        }
    }

    public PlayError getError() {
        return error;
    }

    private void changeState(PlayerState newState) {
        state = newState;
        for (AudioPlayerStateDetector detector : detectors) {
            detector.onStateChange(audio, newState);
        }
    }
}
