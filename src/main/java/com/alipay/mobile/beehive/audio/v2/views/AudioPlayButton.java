/*
 * A play or pause button bound to one AudioDetail through setAudioDetail. A
 * PlayButtonStateDetector is registered with GlobalAudioPlayer while the button is attached, and
 * onPlayerStateChange sets mPlaying and the icon. onClick then pauses or plays depending on
 * mPlaying.
 */
package com.alipay.mobile.beehive.audio.v2.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.GlobalAudioPlayer;
import com.alipay.mobile.beehive.audio.v2.PlayerState;

/**
 * 音频播放按钮：显示所绑定音频的播放状态，点击播放或暂停
 */
public class AudioPlayButton extends ImageView implements View.OnClickListener {
    private AudioDetail mAudioDetail;
    /**
     * True only after onPlayerStateChange saw this button's audio playing or preparing; it starts
     * false, so a first tap plays.
     */
    private boolean mPlaying;
    private final PlayButtonStateDetector mStateDetector = new PlayButtonStateDetector(this, "AudioPlayButton");

    public AudioPlayButton(Context context) {
        this(context, null);
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.beehive_audio_play);
        setOnClickListener(this);
    }

    public void setAudioDetail(AudioDetail audioDetail) {
        mAudioDetail = audioDetail;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GlobalAudioPlayer.getInstance().registerStateDetector(mStateDetector);
    }

    @Override
    protected void onDetachedFromWindow() {
        GlobalAudioPlayer.getInstance().unregisterStateDetector(mStateDetector);
        super.onDetachedFromWindow();
    }

    /**
     * Audio is matched by url with TextUtils.equals; if the button is bound to url A while url B
     * plays, mPlaying is false and the play icon shows, even though the player is busy.
     */
    void onPlayerStateChange(AudioDetail audio, PlayerState state) {
        // 只有本按钮的音频在播放(或准备中)时显示暂停
        mPlaying = audio != null && mAudioDetail != null && TextUtils.equals(audio.url, mAudioDetail.url)
                && (state == PlayerState.PLAYING || state == PlayerState.PREPARING);
        setImageResource(mPlaying ? R.drawable.beehive_audio_pause : R.drawable.beehive_audio_play);
    }

    @Override
    public void onClick(View v) {
        // Uses the mPlaying stored at the last state change rather than asking the player again.
        if (mPlaying) {
            GlobalAudioPlayer.getInstance().pauseAudio();
        } else {
            GlobalAudioPlayer.getInstance().playAudio(mAudioDetail);
        }
    }
}
