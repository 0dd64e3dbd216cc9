/*
 * Shows a bar for the audio the global player is playing and opens GeneralAudioPlayActivity when
 * tapped. It starts hidden. A PlayingStateDetector is registered with GlobalAudioPlayer while the
 * view is attached to a window and unregistered on detach, and renderSongName sets the shown name.
 */
package com.alipay.mobile.beehive.audio.v2.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.audio.activity.GeneralAudioPlayActivity;
import com.alipay.mobile.beehive.audio.model.AudioDetail;
import com.alipay.mobile.beehive.audio.v2.GlobalAudioPlayer;

/**
 * 正在播放的音频浮条：播放中显示歌名和动画，点击进入播放详情页
 */
public class AudioInfoView extends LinearLayout {
    AnimationDrawable mPlayingDrawable;
    ImageView ivAudioPlaying;
    private TextView tvSongName;
    private final PlayingStateDetector mStateDetector = new PlayingStateDetector(this, "AudioInfoView");

    public AudioInfoView(Context context) {
        this(context, null);
    }

    public AudioInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.beehive_audio_info_view, this, true);
        ivAudioPlaying = (ImageView) findViewById(R.id.beehive_audio_playing);
        tvSongName = (TextView) findViewById(R.id.beehive_audio_song_name);
        setOnClickListener(new DetailClickListener(this));
        // Starts GONE, so it takes no layout space until its visibility is changed.
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so the detector is only registered
        // while the view is attached.
        GlobalAudioPlayer.getInstance().registerStateDetector(mStateDetector);
    }

    @Override
    protected void onDetachedFromWindow() {
        GlobalAudioPlayer.getInstance().unregisterStateDetector(mStateDetector);
        super.onDetachedFromWindow();
    }

    void renderSongName(AudioDetail audio) {
        // audio must be non-null; its name is shown as is.
        tvSongName.setText(audio.name);
    }

    void jumpToDetail() {
        Intent intent = new Intent(getContext(), GeneralAudioPlayActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, for
        // example when the view was inflated with the application context.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
