/*
 * Pull-to-refresh header showing a smiling face above a text line. The face starts in silence mode
 * and its alpha follows the pull distance. startLoading switches it to refresh mode at full
 * opacity, and finishLoading switches it back. A LoadingAppearedListener built on this view is
 * registered on the face.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;

/**
 * 笑脸 loading：下拉时笑脸渐显，刷新中转圈，下方显示 loading 文案
 */
public class SmilenceLoadingView extends LoadingView {
    private final SmilenceView smilenceView;
    private final TextView loadingText;

    public SmilenceLoadingView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.beehive_smilence_size);
        smilenceView = new SmilenceView(context);
        smilenceView.setMode(SmilenceView.MODE_SILENCE);
        // The listener holds this view, linking the face's appearance callback to LoadingView's
        // state.
        smilenceView.setSmilenceListener(new LoadingAppearedListener(this));
        content.addView(smilenceView, new LinearLayout.LayoutParams(size, size));
        loadingText = new TextView(context);
        loadingText.setTextColor(getResources().getColor(R.color.smilence_stroke_color));
        content.addView(loadingText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    @Override
    public void onPullOver(int distance, int maxDistance) {
        // 下拉越多笑脸越清晰
        float alpha = maxDistance > 0 ? (float) distance / maxDistance : 1f;
        // The alpha is distance / maxDistance, clamped to the range 0 to 1. For example, 50 of 200
        // gives 0.25, 300 of 200 gives 1, and a negative distance gives 0. A maxDistance of 0 or
        // less shows the face fully.
        smilenceView.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    @Override
    public void startLoading() {
        // Full opacity is restored because the pull may have left the face partly transparent.
        smilenceView.setAlpha(1f);
        smilenceView.setMode(SmilenceView.MODE_REFRESH);
    }

    @Override
    public void finishLoading() {
        // Only the mode changes here; the alpha stays as startLoading left it until the next
        // onPullOver.
        smilenceView.setMode(SmilenceView.MODE_SILENCE);
    }

    @Override
    public void pause() {
        smilenceView.pause();
    }
}
