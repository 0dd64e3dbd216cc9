/*
 * Base class for pull-to-refresh header views. Subclasses set the text, react to pull distance,
 * and start, finish or pause the loading animation. The base keeps a listener and a flag recording
 * whether the loading has fully appeared during the current refresh.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部的 loading view
 */
public abstract class LoadingView extends FrameLayout {

    /**
     * loading 出现的回调
     */
    public interface LoadingListener {
        void onLoadingAppeared();
    }

    /**
     * Null until set. It is package-private, so subclasses and helpers in this package can fire
     * it.
     */
    LoadingView.LoadingListener loadingListener;
    /** 本次刷新中 loading 是否已完整出现过 */
    private boolean firstLoadingAppeared;

    public LoadingView(Context context) {
        super(context);
    }

    public void setLoadingListener(LoadingView.LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public boolean isFirstLoadingAppeared() {
        return firstLoadingAppeared;
    }

    /**
     * Only callers set and clear this flag; the base class never resets it between refreshes.
     */
    public void setFirstLoadingAppeared(boolean firstLoadingAppeared) {
        this.firstLoadingAppeared = firstLoadingAppeared;
    }

    public abstract void setLoadingText(String text);

    /**
     * 下拉过程中的偏移
     *
     * @param distance 超出初始位置的下拉距离
     * @param maxDistance 最大下拉距离
     */
    public abstract void onPullOver(int distance, int maxDistance);

    public abstract void startLoading();

    public abstract void finishLoading();

    public abstract void pause();
}
